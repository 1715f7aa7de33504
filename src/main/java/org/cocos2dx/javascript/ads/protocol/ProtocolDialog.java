/*
 * Builds a consent dialog from a content view supplied by the caller, with two equal-width buttons
 * below it, and reports the outcome through two optional listeners. Agree stores consent through
 * SharedInfoService, dismisses the dialog and then calls okCallback(true). Disagree dismisses the
 * dialog and calls cancelCallback, leaving stored consent as it was. Any other dismissal, such as
 * the back key, reaches ICloseDlgListener instead, because both buttons set the answered flag
 * before dismiss runs the dismiss listener. A listener that is null at click or dismiss time is
 * skipped.
 */
package org.cocos2dx.javascript.ads.protocol;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sihai.sudokuking.huawei.R;

import org.cocos2dx.javascript.ads.util.SharedInfoService;

/**
 * 用户协议弹框：标题、协议内容、同意与不同意按钮
 */
public class ProtocolDialog extends Dialog {

    public interface ProtocalDialogCallback {
        void okCallback(boolean dontShowAgain);

        void cancelCallback();
    }

    private final String title;
    private final View contentView;
    private ProtocalDialogCallback callback;
    private ICloseDlgListener closeDlgListener;
    // 按钮已处理时，不再当作普通关闭
    private boolean answered = false;

    /**
     * contentView is added to the layout in onCreate, so it must not already have a parent;
     * addView throws IllegalStateException if it does.
     */
    public ProtocolDialog(Context context, String title, View contentView) {
        super(context);
        this.title = title;
        this.contentView = contentView;
    }

    public void setCallback(ProtocalDialogCallback callback) {
        this.callback = callback;
    }

    public void setICloseDlgListener(ICloseDlgListener listener) {
        this.closeDlgListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(getContext());
        Button disagree = new Button(getContext());
        disagree.setText(R.string.protocol_disagree);
        Button agree = new Button(getContext());
        agree.setText(R.string.protocol_agree);
        // Zero width with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(disagree, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(agree, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss, because dismiss triggers the dismiss listener, which must
                // already see that a button answered.
                answered = true;
                SharedInfoService.getInstance(getContext()).setIsAgreeProtocol(true);
                dismiss();
                if (callback != null) {
                    callback.okCallback(true);
                }
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike agree, this path never writes to SharedInfoService, so an earlier stored
                // agreement stays in place.
                answered = true;
                dismiss();
                if (callback != null) {
                    callback.cancelCallback();
                }
            }
        });
        // Installed in onCreate, so it replaces any dismiss listener the caller set before the
        // dialog was first shown.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!answered && closeDlgListener != null) {
                    closeDlgListener.onCloseDlg();
                }
            }
        });
    }
}
