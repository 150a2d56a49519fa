/*
 * Shows a consent screen whose body text holds two tappable spans, each opening WebViewActivity
 * with a title and url extra. Agreeing stores a flag through SharedPMananger, starts MainActivity
 * with a fade and closes this screen, while disagreeing only closes it. onCreate sets the layout
 * before initViews and initListeners, since both look up views by id.
 */
package com.talrovex.chaindd.activities

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talrovex.chaindd.R
import com.talrovex.chaindd.util.SharedPMananger
import com.talrovex.chaindd.widget.NoLineClickSpan
import org.jetbrains.anko.startActivity

class PersonalInfoProtectionActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_info_protection)
        initViews()
        initListeners()
    }

    private fun initListeners() {
        findViewById<TextView>(R.id.tvAgreeAndEnter).setOnClickListener {
            // Only the agree path writes this flag, passing true, before the screen is left.
            SharedPMananger.getInstance().setShowUserAgreementDialog(true)
            startActivity<MainActivity>()
            // Called right after startActivity so that the fade replaces the default transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            // Removes this screen from the back stack so Back from MainActivity does not return
            // here.
            finish()
        }
        findViewById<TextView>(R.id.tvDisagree).setOnClickListener {
            finish()
        }
    }

    private fun initViews() {
        val content: String = getString(R.string.personal_info_protection)
        // The resource string must contain both link texts, because indexOf returns -1 otherwise
        // and setSpan rejects the resulting range.
        val startIndex1: Int = content.indexOf("\u300a\u7528\u6237\u534f\u8bae\u300b")
        val startIndex2: Int = content.indexOf("\u300a\u9690\u79c1\u653f\u7b56\u300b")
        val spannable: SpannableString = SpannableString(content)
        // Both link texts are six characters long, brackets included
        spannable.setSpan(object : NoLineClickSpan("\u300a\u7528\u6237\u534f\u8bae\u300b",
                R.color.c_108ee9, this) {
            override fun onClick(view: View) {
                startActivity<WebViewActivity>("title" to "\u7528\u6237\u534f\u8bae",
                        "url" to "https://www.newsapp.example/pact")
            }
        }, startIndex1, startIndex1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(object : NoLineClickSpan("\u300a\u9690\u79c1\u653f\u7b56\u300b",
                R.color.c_108ee9, this) {
            override fun onClick(view: View) {
                startActivity<WebViewActivity>("title" to "\u9690\u79c1\u653f\u7b56",
                        "url" to "https://www.newsapp.example/privacy")
            }
        }, startIndex2, startIndex2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tvContent: TextView = findViewById(R.id.tvContent)
        tvContent.text = spannable
        // Without LinkMovementMethod, taps would not reach the spans' onClick handlers.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }
}
