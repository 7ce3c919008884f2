// Small working replacement for an outside terms-of-service dialog library that no registry serves,
// written from the app's calls: a title, policy lines, and a subtitle whose {accept} mark becomes
// the Accept word and whose {terms}...{/terms} and {privacy}...{privacy} marks become links to the
// two addresses given. Accept is remembered: later shows call onAccept(false) without a dialog.
package c.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class d_2 {
    private static final String ACCEPT = "Accept";

    public interface b_2 {
        void onAccept(boolean firstTime);

        void onCancel();
    }

    private final Context context;
    private final String termsUrl;
    private final String privacyUrl;
    private final List<String> lines = new ArrayList<>();
    private b_2 listener;
    private String title = "";
    private String subtitle = "";
    private int titleColor;
    private int acceptColor;

    public d_2(Context context, String termsUrl, String privacyUrl) {
        this.context = context;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(String title) {
        this.title = title;
    }

    public void a(int titleColor) {
        this.titleColor = titleColor;
    }

    public void b(String subtitle) {
        this.subtitle = subtitle;
    }

    public void b(int acceptColor) {
        this.acceptColor = acceptColor;
    }

    public void c(String line) {
        lines.add(line);
    }

    public void b() {
        final SharedPreferences prefs = context.getSharedPreferences("terms_dialog", Context.MODE_PRIVATE);
        if (prefs.getBoolean("accepted", false)) {
            listener.onAccept(false);
            return;
        }
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(32, 16, 32, 16);
        for (String line : lines) {
            TextView lineView = new TextView(context);
            lineView.setText(line);
            lineView.setPadding(0, 8, 0, 8);
            body.addView(lineView);
        }
        TextView subtitleView = new TextView(context);
        subtitleView.setText(Html.fromHtml(link(link(subtitle.replace("{accept}", "<b>" + ACCEPT + "</b>"),
                "terms", termsUrl), "privacy", privacyUrl)));
        subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
        body.addView(subtitleView);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(body);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(20);
        titleView.setPadding(32, 32, 32, 8);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(titleView)
                .setView(scroll)
                .setCancelable(false)
                .setPositiveButton(ACCEPT, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("accepted", true).apply();
                        listener.onAccept(true);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(acceptColor);
    }

    /** Turns {mark}text{/mark} (or {mark}text{mark}) into a link to url. */
    private static String link(String text, String mark, String url) {
        return text.replaceAll("\\{" + mark + "\\}(.*?)\\{/?" + mark + "\\}",
                "<a href=\"" + Matcher.quoteReplacement(url) + "\">$1</a>");
    }
}
