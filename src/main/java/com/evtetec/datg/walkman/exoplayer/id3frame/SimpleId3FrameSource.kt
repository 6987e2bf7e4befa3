package com.evtetec.datg.walkman.exoplayer.id3frame

import com.evtetec.datg.walkman.model.Metadata
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Passes every frame on as a (frame id, value) pair and makes no Metadata: for streams whose
 * frames carry no asset details. A PRIV frame's value is its owner.
 */
open class SimpleId3FrameSource : Id3FrameSource {

    protected val infoSubject: PublishSubject<Pair<String, String>> = PublishSubject.create()
    protected val metadataSubject: PublishSubject<Metadata> = PublishSubject.create()

    override val infoObservable: Observable<Pair<String, String>>
        get() = infoSubject.hide()

    override val metadataObservable: Observable<Metadata>
        get() = metadataSubject.hide()

    override fun handle(id3Frame: Id3Frame) {
        when (id3Frame) {
            is TextInformationFrame -> infoSubject.onNext(id3Frame.id to (id3Frame.value ?: ""))
            is PrivFrame -> infoSubject.onNext(id3Frame.id to (id3Frame.owner ?: ""))
            else -> infoSubject.onNext(id3Frame.id to "")
        }
    }
}
