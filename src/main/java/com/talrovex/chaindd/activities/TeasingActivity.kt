package com.talrovex.chaindd.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talrovex.chaindd.R
import org.jetbrains.anko.email

/**
 * The suggestions screen opened from SuggestComplaintFragment. The tree names no service or page
 * for suggestions, so, as ComplaintFragment does, it hands them to a mail app.
 */
class TeasingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teasing)
        findViewById<TextView>(R.id.tv_title).text = "建议"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Hands the address to an external mail app through Anko's email helper.
        findViewById<LinearLayout>(R.id.btn_email).setOnClickListener { email("support@newsapp.example") }
    }
}
