// Stand-in for MaterialStyledDialogs (com.github.javiersantos, not served here): the calls the app makes.
// A coloured header (image, or the title with Style.HEADER_WITH_TITLE) over the description and the
// custom view, shown through material-dialogs' MaterialDialog.
package com.github.javiersantos.materialstyleddialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        private final Context context;
        private final MaterialDialog.Builder dialog;
        private final LinearLayout layout;
        private final ImageView headerImage;
        private final TextView headerTitle;
        private final TextView description;
        private String title = "";
        private Style style;
        private boolean darkerOverlay;

        public Builder(Context context) {
            this.context = context;
            dialog = new MaterialDialog.Builder(context);
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            headerImage = new ImageView(context);
            headerTitle = new TextView(context);
            headerTitle.setGravity(Gravity.CENTER);
            headerTitle.setTextSize(20f);
            headerTitle.setTextColor(Color.BLACK);
            description = new TextView(context);
            description.setPadding(0, 24, 0, 24);
            layout.addView(headerImage, LinearLayout.LayoutParams.MATCH_PARENT, 160);
            layout.addView(description);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description.setText(description);
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            headerImage.setBackgroundColor(ContextCompat.getColor(context, colorRes));
            headerTitle.setBackgroundColor(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder setHeaderDrawable(Drawable drawable) {
            headerImage.setImageDrawable(drawable);
            return this;
        }

        public Builder setHeaderScaleType(ImageView.ScaleType scaleType) {
            headerImage.setScaleType(scaleType);
            return this;
        }

        /**
         * In this stub the flag only sets the window dim amount to 0.8, whereas the real library
         * draws a darker overlay over the header image.
         */
        public Builder withDarkerOverlay(boolean darkerOverlay) {
            this.darkerOverlay = darkerOverlay;
            return this;
        }

        public Builder setCustomView(View view, int left, int top, int right, int bottom) {
            view.setPadding(left, top, right, bottom);
            layout.addView(view);
            return this;
        }

        public Builder setPositiveText(String text) {
            dialog.positiveText(text);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            dialog.onPositive(callback);
            return this;
        }

        /**
         * This stub returns the MaterialDialog itself, unlike the real Builder, whose show()
         * returns a MaterialStyledDialog; without HEADER_WITH_TITLE the title goes to
         * MaterialDialog's title bar rather than into the styled layout.
         */
        public Dialog show() {
            if (style == Style.HEADER_WITH_TITLE) {
                layout.removeView(headerImage);
                headerTitle.setText(title);
                layout.addView(headerTitle, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 160));
            } else {
                dialog.title(title);
            }
            MaterialDialog shown = dialog.customView(layout, true).show();
            if (darkerOverlay) shown.getWindow().setDimAmount(0.8f);
            return shown;
        }
    }
}
