/*
 * Shows the user-agreement dialog from the dialog_user_deal layout. Two links open the service and
 * privacy pages through view intents. Agreeing stores the acceptance and closes the dialog.
 * Disagreeing finishes the host activity and stores nothing.
 */
package com.fg.health.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fg.health.R;
import com.fg.health.base.ConstantUrl;
import com.fg.health.util.CacheManager;

/**
 * 用户协议弹窗，同意后不再显示，不同意则退出
 */
public class UserDealDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the two buttons close it.
        setCancelable(false);
        View root = inflater.inflate(R.layout.dialog_user_deal, container, false);
        // Launches an ACTION_VIEW intent for the page, and the dialog stays open behind it.
        root.findViewById(R.id.tv_service_deal).setOnClickListener(view -> openUrl(ConstantUrl.SERVICE_DEAL));
        root.findViewById(R.id.tv_privacy_deal).setOnClickListener(view -> openUrl(ConstantUrl.PRIVACY_DEAL));
        root.findViewById(R.id.btn_agree).setOnClickListener(view -> {
            // Saved before dismissing, and UserDealDialogTest shows that a later start then opens
            // no dialog.
            CacheManager.setAlreadyAgreeDeal(true);
            dismiss();
        });
        // Nothing is written here, so the stored flag stays false and the dialog appears again on
        // the next start.
        root.findViewById(R.id.btn_disagree).setOnClickListener(view -> getActivity().finish());
        return root;
    }

    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
