package com.talrovex.chaindd.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.talrovex.chaindd.R

/**
 * The suggestions screen opened from SuggestComplaintFragment. The tree names no service or page
 * for suggestions, so it holds only its title and back.
 */
class TeasingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teasing)
        findViewById<TextView>(R.id.tv_title).text = "建议"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }
}
