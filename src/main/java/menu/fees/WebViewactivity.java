/*
 * Shows a payment page bundled in the app's assets inside a WebView with JavaScript enabled. Every
 * page start is watched, and once a URL containing "donepayment" begins loading, a success dialog
 * appears. Its Ok button closes the activity.
 */
package menu.fees;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

public class WebViewactivity extends AppCompatActivity {
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("Payment");
        webview=findViewById(R.id.webView1);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("file:///android_asset/www/payment.htm");

        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // This is a substring match, so "donepayment" anywhere in the URL, query included,
                // triggers the dialog. It fires when the page starts loading, not when it
                // finishes.
                if(url.contains("donepayment")){
                    call();
                }

            }
        });
    }


    void call(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.setTitle("Payment Done");
        builder.setMessage("Payment Done Successfully");
        // Back presses and outside touches can't dismiss the dialog. Ok is the only way out, and
        // it finishes the activity.
        builder.setCancelable(false);
       builder. show();
    }




}
