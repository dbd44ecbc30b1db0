package webflow;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import es.com.yellow.taxi.barcelona.conductor.R;

import mvp.BaseMvpActivity;

/**
 * A screen that shows its presenter's page in the layout's {@code secure_flow_page} WebView and
 * hands the presenter each place the page goes. The toolbar's button closes it.
 */
public abstract class SecureFlowActivity extends BaseMvpActivity<Object, Object, SecureFlowView.Presenter>
        implements SecureFlowView {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        webView = findViewById(R.id.secure_flow_page);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return getPresenter().map(presenter -> presenter.onNavigation(url)).orElse(false);
            }
        });
    }

    /** Sets the layout, which holds the page's WebView. */
    public abstract void initContentView();

    @Override
    public void showPage(String baseUrl, String html) {
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
