// Stand-in for Anko 0.10 (org.jetbrains.anko:anko-sdk27-coroutines), which no registry here serves.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.CompoundButton
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * Runs handler on each check change. The handler starts at once on the calling (main) thread;
 * if it suspends, it goes on wherever it is resumed.
 */
fun CompoundButton.onCheckedChange(
    context: CoroutineContext = EmptyCoroutineContext,
    handler: suspend (buttonView: CompoundButton?, isChecked: Boolean) -> Unit
) {
    setOnCheckedChangeListener { buttonView, isChecked ->
        val block: suspend () -> Unit = { handler(buttonView, isChecked) }
        block.startCoroutine(Continuation(context) { result -> result.getOrThrow() })
    }
}
