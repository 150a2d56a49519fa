// Stand-in for Anko 0.10 (org.jetbrains.anko:anko-support-v4-commons), which no registry here serves.
// The receiver is the AndroidX Fragment the app uses.
package org.jetbrains.anko.support.v4

import androidx.fragment.app.Fragment
import org.jetbrains.anko.email

/** Opens a mail app to write to email; false when there is none. */
fun Fragment.email(email: String, subject: String = "", text: String = ""): Boolean =
        requireContext().email(email, subject, text)
