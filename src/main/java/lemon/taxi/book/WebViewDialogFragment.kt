/*
 * A full-screen dialog holding one WebView: newInstance stores the URL in the fragment arguments,
 * onCreateView reads it back and loads it, and onStart stretches the dialog window over the
 * screen.
 */
package lemon.taxi.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment

/**
 * Shows a web page (terms and conditions) in a dialog. The page's links open inside the dialog.
 */
class WebViewDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        webView.webViewClient = WebViewClient()
        // Without the argument nothing is loaded and the dialog stays blank.
        arguments?.getString(EXTRA_URL)?.let { webView.loadUrl(it) }
        return webView
    }

    override fun onStart() {
        super.onStart()
        // The dialog has been shown by super.onStart, so its window size is applied here.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    companion object {
        private const val EXTRA_URL = "EXTRA_URL"

        /**
         * The URL is kept in the arguments rather than a field so it is restored when the system
         * recreates the fragment.
         */
        fun newInstance(url: String): WebViewDialogFragment {
            val fragment = WebViewDialogFragment()
            val args = Bundle()
            args.putString(EXTRA_URL, url)
            fragment.arguments = args
            return fragment
        }
    }
}
