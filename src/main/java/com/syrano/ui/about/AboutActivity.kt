/*
 * Shows a screen with a version label and a back icon that closes it.
 */
package com.syrano.ui.about

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.ResourceIds
import app.util.initActivity
import com.syrano.fishandmore.R

class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActivity(this)
        setContentView(R.layout.activity_about)

        val textViewVersionNumber =findViewById<TextView>(ResourceIds.textViewAppVersion)
        // The label is a fixed string, so it only changes when this text is edited.
        textViewVersionNumber.text = "Version 1.0.9"
        val backbtn = findViewById<ImageView>(ResourceIds.backbtn)
        // Finishing returns the user to the screen that started this activity.
        backbtn.setOnClickListener {
            this.finish()
        }
    }
}
