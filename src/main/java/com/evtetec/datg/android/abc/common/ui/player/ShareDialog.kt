package com.evtetec.datg.android.abc.common.ui.player

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.widget.GridView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evtetec.datg.android.abc.R

/**
 * Bundle keys; the sender and the reader must use identical strings.
 */
private const val EXTRA_VIDEO_DESCRIPTION = "description"
private const val EXTRA_SHOW_TITLE = "show_title"
private const val EXTRA_VIDEO_TITLE = "title"

/**
 * Lets the user share the video being watched: a grid of the apps that accept shared text, and
 * the chosen app receives the show title, the video title and its description.
 */
class ShareDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val shareIntent = buildShareIntent()
        val apps: List<ResolveInfo> = context.packageManager.queryIntentActivities(shareIntent, 0)
        val grid = GridView(context).apply {
            numColumns = GridView.AUTO_FIT
            adapter = ShareDialogAdapter(context, apps)
            setOnItemClickListener { _, _, position, _ ->
                val app = apps[position].activityInfo
                startActivity(Intent(shareIntent).setComponent(ComponentName(app.packageName, app.name)))
                dismiss()
            }
        }
        return AlertDialog.Builder(context)
            .setTitle(R.string.share_text)
            .setView(grid)
            .create()
    }

    /**
     * The parts left null are skipped; the subject is the video title.
     */
    private fun buildShareIntent(): Intent {
        val args = arguments ?: Bundle()
        val title = args.getString(EXTRA_VIDEO_TITLE)
        val text = listOfNotNull(args.getString(EXTRA_SHOW_TITLE), title, args.getString(EXTRA_VIDEO_DESCRIPTION))
            .filter { it.isNotBlank() }
            .joinToString("\n")
        return Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, text)
        }
    }

    companion object {
        fun newInstance(showTitle: String?, videoTitle: String?, description: String?): ShareDialog =
            ShareDialog().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SHOW_TITLE, showTitle)
                    putString(EXTRA_VIDEO_TITLE, videoTitle)
                    putString(EXTRA_VIDEO_DESCRIPTION, description)
                }
            }
    }
}
