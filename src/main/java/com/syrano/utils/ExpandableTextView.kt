/*
 * Shows a shortened copy of its text, ending in a colored "...Read More" suffix, and switches
 * between that copy and the full text on each tap. setText and setTrimLength both rebuild the
 * shortened copy from the stored full text before redisplaying. The expanded flag picks the
 * shortened copy when true, so text first appears shortened. Each tap also runs Linkify over
 * whatever text is now shown.
 */
package com.syrano.utils

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.syrano.fishandmore.R
import java.util.regex.Pattern

class ExpandableTextView : AppCompatTextView {
    /**
     * The full text from the last setText call; buildTrimmedText always derives from this, never
     * from what is on screen.
     */
    private  var originalText: CharSequence? = null
    private var trimmedText: CharSequence? = null
    private var bufferType: BufferType? = null
    /**
     * True selects trimmedText in getDisplayableText, false the full text.
     */
    private var expanded = true
    private var trimLength = 0

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
        // Reads attribute index 0 of the ExpandableTextView styleable, falling back to 320
        // characters when it is not set.
        trimLength = typedArray.getInt(
            0,
            320
        )
        typedArray.recycle()
        setOnClickListener{
            expanded = !expanded
            updateDisplayedText()
            // Link all links inside TextView
            Linkify.addLinks(this, Linkify.ALL)
            this.setLinksClickable(true)
        }
    }
    fun getTrimLength(): Int {
        return trimLength
    }
    fun setTrimLength(trimLength: Int) {
        this.trimLength = trimLength
        // The shortened copy must be rebuilt before redisplay, or the old cut position would still
        // be shown.
        trimmedText = buildTrimmedText()
        updateDisplayedText()
    }



    /**
     * Get the original text, i.e. the text without any trimming.
     *
     * @return Original text without any trimming.
     */
    fun getOriginalText(): CharSequence? {
        return originalText
    }

    private fun buildTrimmedText(): CharSequence? {
        try {
            val plainText = originalText.toString()
            val urls: ArrayList<String?> = ArrayList()
            // Both stay -1 when no URL matches, which turns off the widening of the cut below.
            var start = -1
            var end = -1
            val urlMatcher = Pattern.compile(
                "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)",
                Pattern.CASE_INSENSITIVE
            ).matcher(plainText)
            while (urlMatcher.find()) {
                start = urlMatcher.start(0)
                end = urlMatcher.end(0)
                urls.add(plainText.substring(start, end))
            }
            var lastUrl = ""
            if (!urls.isEmpty()) {
                lastUrl = urls[urls.size - 1].toString()
            }
            if (!TextUtils.isEmpty(lastUrl)) {
                // indexOf finds the first occurrence of the last URL's text, which may lie before
                // the last match; end is the inclusive index of its final character.
                start = plainText.indexOf(lastUrl)
                end = start + lastUrl.length - 1
            }
            // Widens the cut so a URL that crosses it is kept whole. With trimLength 320 and a
            // 40-character URL at 300, end is 339, so this text is cut at 340; trimLength itself
            // stays, so later texts start from 320 again.
            var cut = trimLength
            if (start != -1 && end != -1 && start < trimLength + 1 && end > trimLength + 1) {
                cut = end + 1
            }


            // Text of cut + 1 characters or fewer is returned whole; longer text keeps its first
            // cut + 1 characters, so 321 with the default 320.
            if (originalText!!.length > cut + 1) {
                val readMoreText = "\t...Read More"
                val sSpannableStringMore = SpannableString(readMoreText)
                sSpannableStringMore.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.colorPrimary)
                    ), 0, readMoreText.length, 0
                )

                return SpannableStringBuilder(
                    originalText,
                    0,
                    cut + 1
                ).append(sSpannableStringMore)
            }
            return originalText
        } catch (e: Exception) {
            return originalText
        }
    }

    private  fun getDisplayableText(): CharSequence? {
        return if (expanded) trimmedText else originalText
    }

    fun updateDisplayedText(){
        // Goes to super.setText so the override below does not overwrite originalText with the
        // shortened copy.
        super.setText(getDisplayableText(), bufferType)
    }

    public override fun setText(text: CharSequence, type: BufferType) {
        // originalText must be set before buildTrimmedText runs, since the trimmed copy is built
        // from it.
        originalText = text
        trimmedText = buildTrimmedText()
        bufferType = type
        updateDisplayedText()
    }
}
