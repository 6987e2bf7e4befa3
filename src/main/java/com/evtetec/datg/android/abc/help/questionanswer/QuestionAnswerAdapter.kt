/*
 * Shows a fixed list of help questions in a RecyclerView, one item_qa row per question with its
 * question and answer text. getItemCount follows the list size.
 */
package com.evtetec.datg.android.abc.help.questionanswer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.fromHtml
import com.evtetec.datg.nebula.pluto.model.HelpQuestion

class QuestionAnswerAdapter(private val questions: List<HelpQuestion>) :
        RecyclerView.Adapter<QuestionAnswerAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val question: TextView = view.findViewById(R.id.question)
        val answer: TextView = view.findViewById(R.id.answer)
    }

    private fun bindView(holder: ViewHolder, item: HelpQuestion) {
        // Both fields go through fromHtml; a null field sets null text, which leaves the TextView
        // empty.
        holder.question.text = item.question?.fromHtml()
        holder.answer.text = item.answer?.fromHtml()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindView(holder, questions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_qa, parent, false))

    override fun getItemCount() = questions.size
}
