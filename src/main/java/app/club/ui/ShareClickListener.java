/*
 * Click handler that fades the tapped view, then shares the File stored under "file" in the
 * fragment's application store as a JPEG through a chooser.
 */
package app.club.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.account2.AppUtils;
import app.data.model.AppTerm;
import ui.notification.NotificationType;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
    final NewsDetailFragment fragment;

    ShareClickListener(NewsDetailFragment newsDetailFragment) {
        this.fragment = newsDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        view.startAnimation(this.fragment.fadeAnimation);
        Intent intent = new Intent("android.intent.action.SEND");
        try {
            File file = (File) this.fragment.application.getValue("file");
            // FileProvider turns the file into a content URI under the app's provider authority,
            // and it throws if the file is outside the provider's configured paths.
            Uri uri = FileProvider.getUriForFile(this.fragment.getContext(), "com.torsarel.municipal.fileprovider", file);
            // Flags 1 and 2 grant the receiving app read and write access to that URI.
            intent.addFlags(1);
            intent.addFlags(2);
            intent.setType("image/jpeg");
            intent.putExtra("android.intent.extra.STREAM", uri);
            this.fragment.startActivity(Intent.createChooser(intent, "Share image using"));
        } catch (Exception e) {
            // Any exception in the share steps shows the "basicErrorTxt" term in an error banner
            // instead.
            AppUtils.showAdBanner(NotificationType.ERROR, this.fragment.getContext(), ((AppTerm) this.fragment.appTerms.get("basicErrorTxt")).getText(), ((Long) this.fragment.application.getValue("notificationHeight")).longValue(), ((Integer) this.fragment.application.getValue("textSizeNotification")).intValue(), this.fragment.notificationLayout, 2000, 500);
        }
    }
}
