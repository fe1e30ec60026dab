/*
 * Hosts the web game in a Capacitor bridge and maps the Android back key onto the page: during
 * play it presses the page's pause button, otherwise it asks before closing.
 */
package com.dalvotix.bloomtrail;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 拦截 Android 物理返回键：游戏进行中（暂停菜单、主菜单、结算菜单均隐藏）时点击网页端暂停按钮；
        // 其他情况弹出退出确认对话框。WebView 不可用时直接退出。
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getBridge() == null || getBridge().getWebView() == null) {
                    MainActivity.this.finish();
                    return;
                }
                // The script returns true only when the pause-menu element exists and it, the main
                // menu and the win menu are all hidden; in that case it has already clicked pause.
                getBridge().getWebView().evaluateJavascript(
                    "(function(){var p=document.getElementById('pause-menu'),m=document.getElementById('menu'),w=document.getElementById('win-menu');if(p&&p.hidden&&m.hidden&&w.hidden){document.getElementById('pause').click();return true;}return false;})()",
                    s -> {
                        // The result arrives as JSON text, so only the string "true" skips the
                        // dialog; "false" or any other result shows the quit confirmation.
                        if (!"true".equals(s)) {
                            new AlertDialog.Builder(MainActivity.this)
                                .setTitle("退出游戏？")
                                .setMessage("本机已保存的进度会保留。")
                                .setNegativeButton("接着玩", null)
                                .setPositiveButton("退出", (d, i) -> MainActivity.this.finish())
                                .show();
                        }
                    }
                );
            }
        });
    }

    @Override
    public void onPause() {
        // 向网页端派发 blur 事件，通知其应用已失去焦点。
        if (getBridge() != null && getBridge().getWebView() != null) {
            getBridge().getWebView().evaluateJavascript(
                "window.dispatchEvent(new Event('blur'));", null);
        }
        super.onPause();
    }
}
