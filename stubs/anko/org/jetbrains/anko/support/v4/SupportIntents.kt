// Stand-in for Anko 0.10 (org.jetbrains.anko:anko-support-v4-commons), which no registry here serves.
// The receiver is the AndroidX Fragment the app uses.
package org.jetbrains.anko.support.v4

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/** Opens a mail app to write to email; false when there is none. */
fun Fragment.email(email: String, subject: String = "", text: String = ""): Boolean {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    if (subject.isNotEmpty()) {
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    }
    if (text.isNotEmpty()) {
        intent.putExtra(Intent.EXTRA_TEXT, text)
    }
    if (intent.resolveActivity(requireContext().packageManager) != null) {
        startActivity(intent)
        return true
    }
    return false
}
