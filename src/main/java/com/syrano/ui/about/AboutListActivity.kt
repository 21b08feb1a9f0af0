/*
 * Shows two cards that are both handled by ActionClickListener. The card1 card passes action code
 * 0 to open the app info screen, and the card2 card passes code 1 to open the privacy policy link.
 */
package com.syrano.ui.about

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import app.core.ResourceIds
import com.syrano.fishandmore.R

class AboutListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_list)
        // The Up arrow shown here is handled in onSupportNavigateUp. That method finishes this
        // activity and then returns the result of super.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val cardViewAppInfo = findViewById<CardView>(ResourceIds.card1)
        cardViewAppInfo.setOnClickListener(ActionClickListener(0, this))
        val cardViewPrivacyPolicy = findViewById<CardView>(ResourceIds.card2)
        cardViewPrivacyPolicy.setOnClickListener(ActionClickListener(1, this))
    }
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
