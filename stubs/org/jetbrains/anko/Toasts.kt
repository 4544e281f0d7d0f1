// Stand-in for Anko Commons (toast), written for this project.
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

/** Shows the message in a short toast. */
fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
