package com.evtetec.datg.groot.telemetry

import android.annotation.SuppressLint

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.telemetry.api.TelemetryRequest

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object Telemetry {
    private const val DEFAULT_TIMEOUT_SECONDS: Long = 10
    private const val TAG: String = "Telemetry"

    /**
     * The current configuration specified by the [load] method
     *
     * @see [load]
     */
    var config: TelemetryConfiguration? = null
        private set

    private var compositeDisposable: CompositeDisposable? = null
    private var exceptionHandler: TelemetryExceptionHandler? = null

    /**
     * The [TelemetryInternalStorage] implementation used to persist Telemetry events.
     */
    internal var storage: TelemetryInternalStorage? = null
        private set

    private val eventConsumer = PublishSubject.create<TelemetryEvent>()
    private val timeoutObserver: BehaviorSubject<Long> =
        BehaviorSubject.createDefault(DEFAULT_TIMEOUT_SECONDS)
    private val idleObserver: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    private val itemsAvailableObserver: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Retrieves the pending events from storage and writes them to Telemetry
     */
    private fun dispatchPendingEvents(): Single<List<TelemetryFileData>> {
        // Deferred so config and storage are read each time a dispatch is triggered, not once when
        // the pipeline is built; after destroy() this yields the error branch.
        return Single.defer {
            val config = this.config
            val storage = this.storage

            return@defer if (config != null && storage != null) {
                val data = storage.retrievePendingEvents()

                // Emits the file list only after the upload completes, so files are removed only
                // once they were sent. A failed upload ends in an error, which sendEvents turns
                // into an empty list, leaving the files on disk.
                writeToTelemetry(data, config.url)
                    .toSingle { data }
            } else {
                return@defer Single.error(IllegalStateException("Config or storage was null."))
            }
        }
    }

    private fun initialize() {
        // Disposes the previous subscriptions so calling load again does not leave two pipelines
        // persisting and uploading the same events.
        this.compositeDisposable?.dispose()
        this.compositeDisposable = CompositeDisposable()

        // Persist incoming events
        compositeDisposable?.add(
            eventConsumer.observeOn(Schedulers.io())
                .subscribe({ event ->
                    // store to disk
                    storage?.let { storage ->
                        storage.add(event)
                        // Re-asserting true re-triggers the combined condition in sendEvents once
                        // the uploader is idle again.
                        setItemsAvailable(true)
                    }
                }, { e ->
                    Groot.error(TAG, "Error locally persisting Telemetry events: ${e.message}")
                })
        )

        // Check for conditions and dispatch observers
        compositeDisposable?.add(sendEvents()
            .map { fileDataList: List<TelemetryFileData> ->
                // map to just the list of full paths
                return@map fileDataList.map { elem -> elem.fullPath }
            }
            .observeOn(Schedulers.io())
            .subscribe { fullPaths: List<String> ->
                removeFiles(fullPaths)
            })
    }

    private fun removeFiles(fullPaths: List<String>) {
        storage?.let { storage ->
            try {
                storage.remove(fullPaths)
                // Recomputed from storage because events may have been added while the upload was
                // in flight.
                setItemsAvailable(storage.hasPendingFiles())

                Groot.debug(TAG, "Telemetry local files removed. Dispatching completed.")
            } catch (t: Throwable) {
                Groot.error(TAG, "Error removing Telemetry files: ${t.message}")
            } finally {
                // Must run even if removal throws; otherwise idle stays false and the pipeline
                // never fires again.
                setIdle(true)
            }
        }
    }

    /**
     * Fires only on a false-to-true change of "items available and idle". throttleLatest then holds
     * the latest further trigger within the timeout window and emits it when the window ends; with
     * the 10 second default, at most one dispatch starts per 10 seconds.
     */
    private fun sendEvents(): Observable<List<TelemetryFileData>> {
        return Observable
            .combineLatest(
                itemsAvailableObserver,
                idleObserver,
                BiFunction { items: Boolean, idle: Boolean ->
                    return@BiFunction items && idle
                })
            .distinctUntilChanged()
            .filter { i -> i }
            // debounce
            .throttleLatest(timeout, TimeUnit.SECONDS, true)
            // after this point, we are no longer idle
            .map { fileData ->
                setIdle(false)

                return@map fileData
            }
            // Here we are assuming we have items available so let's send them
            .flatMapSingle {
                // Errors become an empty list so the outer stream never terminates; removeFiles
                // then deletes nothing but still restores idle.
                dispatchPendingEvents()
                    .onErrorReturn { error ->
                        Groot.error(TAG, "Error fetching pending Telemetry events: $error")
                        // return the default empty value so we can continue processing
                        return@onErrorReturn emptyList()
                    }
            }
    }

    private fun setupExceptionHandler() {
        Groot.debug(TAG, "Setting up telemetry exception handler")
        // The previous default handler is kept and called after the crash is recorded.
        val current = Thread.getDefaultUncaughtExceptionHandler()
        val previous = this.exceptionHandler.let { if (it != null && it === current) it.originalHandler else current }
        val exceptionHandler = TelemetryExceptionHandler(previous)
        this.exceptionHandler = exceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)
    }

    /**
     * Cleans up RxJava processing and sets everything to their initial values. Also sets the
     * default timeout
     *
     * @see [DEFAULT_TIMEOUT_SECONDS]
     */
    fun destroy() {
        // Reset timeout to default in case load is called again
        setTimeout(DEFAULT_TIMEOUT_SECONDS)

        compositeDisposable?.dispose()
        setIdle(true)
        this.storage = null
        this.config = null
        exceptionHandler?.let {
            // Restores the handler that was the default when this one was installed.
            Thread.setDefaultUncaughtExceptionHandler(it.originalHandler)
        }
    }

    /**
     * Enqueues a [TelemetryEvent] to the [PublishSubject]
     */
    fun enqueue(event: Event) {
        // Only TelemetryEvent instances are accepted; any other Event throws.
        if (event !is TelemetryEvent) {
            throw IllegalArgumentException("Telemetry can only process TelemetryEvents.")
        }

        eventConsumer.onNext(event)
    }

    /**
     * Initializes a [TelemetryInternalStorage] implementation and sets the timeout using [setTimeout].
     * If no timeout is provided, a default of 10 seconds is used, [DEFAULT_TIMEOUT_SECONDS].
     */
    fun load(configuration: TelemetryConfiguration) {
        Groot.debug(TAG, "Loading Telemetry Configuration $configuration")

        this.config = configuration
        val storage =
            TelemetryInternalStorage(
                configuration.context,
                configuration.messageLimit
            )

        this.storage = storage
        setItemsAvailable(storage.hasPendingFiles())
        // Must precede initialize(), since throttleLatest reads timeout once when the pipeline is
        // built.
        setTimeout(configuration.messageTimeout ?: DEFAULT_TIMEOUT_SECONDS)
        this.initialize()
        this.setupExceptionHandler()
    }

    /**
     * Sets the last known state that no upload operation is currently taking place
     * @param idle false when you want to upload something and true when doing nothing
     */
    private fun setIdle(idle: Boolean) {
        this.idleObserver.onNext(idle)
    }

    /**
     * Sets the observable that there are events to upload
     * @param itemsAvailable true when you have items to upload and false when there is nothing to upload
     */
    private fun setItemsAvailable(itemsAvailable: Boolean) {
        this.itemsAvailableObserver.onNext(itemsAvailable)
    }

    /**
     * Sets the timeout [BehaviorSubject] event
     * @param timeout sets the timeout
     */
    private fun setTimeout(timeout: Long) {
        this.timeoutObserver.onNext(timeout)
    }

    /**
     * Writes the given [fileData] to Telemetry using [url]
     *
     * @param fileData The file data you want to upload
     * @param url The endpoint to upload the [fileData] to
     */
    private fun writeToTelemetry(
        fileData: List<TelemetryFileData>,
        url: String
    ): Completable {
        return Completable.defer {
            return@defer if (fileData.isEmpty()) {
                Groot.info(TAG, "No Telemetry events to write.")
                Completable.complete()
            } else {
                // The file list isn't empty so let's upload
                TelemetryRequest.sendEvents(fileData, url).ignoreElement()
            }
        }
    }

    fun log(message: String, logLevel: LogLevel) {
        Telemetry.enqueue(LogEvent(message, logLevel).createEvent())
    }

    /**
     * Returns true if we believe no processes are running
     */
    val idle: Boolean
        get() = idleObserver.value ?: false

    /**
     * Returns true if there are items in the internal storage
     */
    val itemsAvailable: Boolean
        get() = itemsAvailableObserver.value ?: false

    /**
     * Get the last known value of the timeout
     * @return the timeout for the [BehaviorSubject]
     */
    val timeout: Long
        get() = timeoutObserver.value ?: 0
}
