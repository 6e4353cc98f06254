/*
 * Builds the single screen state by combining stored user preferences with a bundled offline
 * thought database, and publishes it as one immutable value through a StateFlow. Preferences
 * arrive from a collected flow, and content is decoded on the IO dispatcher once at start and
 * again on retry. Every change goes through render, which rebuilds the daily thought, the
 * exploration queue, favorites and history from scratch. Actions that write preferences go through
 * perform, which runs them one at a time under a mutex, rereads the store and renders. A loop
 * re-renders at least once a minute and right after local midnight.
 */
package com.calmero.app

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.calmero.app.content.BundledContentSource
import com.calmero.app.data.FavoriteToggleResult
import com.calmero.app.data.UserPreferences
import com.calmero.app.data.UserPreferencesRepository
import com.calmero.app.ui.CalmeroActions
import com.calmero.app.ui.CalmeroUiState
import com.calmero.core.CalmeroConfiguration
import com.calmero.core.DailyExplorationService
import com.calmero.core.DailyThoughtContent
import com.calmero.core.DailyThoughtService
import com.calmero.core.ExplorationFilter
import com.calmero.core.ExplorationProgress
import com.calmero.core.SupportedLanguage
import com.calmero.core.ThoughtRepository
import com.calmero.core.advanceExploration
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CalmeroViewModel(application: Application) : AndroidViewModel(application) {

    private val preferences = UserPreferencesRepository(application)
    private val mutableState = MutableStateFlow(
        CalmeroUiState(debugPreviewAvailable = BuildConfig.DEBUG, loading = true)
    )

    val state: StateFlow<CalmeroUiState> = mutableState.asStateFlow()
    val actions: CalmeroActions

    /**
     * Null until loadContent succeeds; render treats null as no content, so history, favorites and
     * candidates come out empty.
     */
    private var repository: ThoughtRepository? = null
    private var prefs = UserPreferences()
    /**
     * Shown as errorMessage; perform clears it at its next action only once content has loaded.
     */
    private var failure: String? = null
    private var preferencesReady = false
    /**
     * Thought chosen by explore; render clears it when it leaves the current candidate queue or
     * the state key changes.
     */
    private var exploredID: String? = null
    /**
     * Last key returned by stateKey in render; a different key resets exploredID and prunes stored
     * progress.
     */
    private var preparedKey: String? = null
    private var debugPreview = false
    /**
     * Keeps perform blocks from interleaving their writes and rereads.
     */
    private val mutation = Mutex()
    /**
     * Premium features exist only in debug builds with the preview switch on; release builds
     * always get false.
     */
    private val hasPremiumAccess: Boolean
        get() = BuildConfig.DEBUG && debugPreview

    init {
        actions = CalmeroActions(
            onLanguageChange = { language, enabled -> perform { preferences.setLanguage(language, enabled) } },
            onToggleFavorite = { content ->
                perform {
                    // toggleFavorite applies the limit using isPremium; only LIMIT_REACHED sets a
                    // message here.
                    val result = preferences.toggleFavorite(
                        id = content.thought.id,
                        isPremium = hasPremiumAccess
                    )
                    if (result == FavoriteToggleResult.LIMIT_REACHED) {
                        // The message follows the first enabled language.
                        failure = when (prefs.enabledLanguages.first()) {
                            SupportedLanguage.English ->
                                "The four free favorites are full. Remove one to save another."

                            SupportedLanguage.Bulgarian ->
                                "Четирите безплатни любими са запълнени. Премахнете една мисъл, за да запазите друга."

                            SupportedLanguage.Vietnamese ->
                                "Đã đủ bốn mục yêu thích miễn phí. Xóa một mục để lưu mục khác."
                        }
                    }
                }
            },
            onRemoveFavorite = { thoughtID -> perform { preferences.removeFavorite(thoughtID) } },
            onMoveFavorite = { thoughtID, direction -> perform { preferences.moveFavorite(thoughtID, direction) } },
            onExplore = { explore() },
            onApplyFilter = { filter -> applyFilter(filter) },
            onCompleteOnboarding = { perform { preferences.setOnboardingComplete() } },
            onDebugPreviewChange = { enabled ->
                debugPreview = BuildConfig.DEBUG && enabled
                if (!hasPremiumAccess) exploredID = null
                render()
            },
            onRetry = { loadContent() }
        )

        // Collects for the ViewModel's lifetime; each emission replaces prefs and renders.
        viewModelScope.launch {
            try {
                preferences.preferences.collect { stored ->
                    prefs = stored
                    preferencesReady = true
                    render()
                }
            } catch (exception: Exception) {
                // Rethrowing lets viewModelScope cancel the collector instead of reporting
                // cancellation as an error.
                if (exception is CancellationException) throw exception
                // Marked ready even on failure, so loading cannot stay true forever.
                preferencesReady = true
                failure = "Unable to load preferences: ${exception.localizedMessage}"
                render()
            }
        }

        // Content and preferences can finish in either order, because render derives loading from
        // both.
        loadContent()
        viewModelScope.launch {
            while (isActive) {
                refreshDate()
                val now = Instant.now()
                val zone = ZoneId.systemDefault()
                val nextDay = now.atZone(zone).toLocalDate().plusDays(1).atStartOfDay(zone).toInstant()
                // At 23:59:30 local time midnight is 30 s away, so the delay is 30000 ms; at noon
                // it is twelve hours away and is capped at 60000 ms. The floor of 1 ms stops a
                // zero delay.
                val delayMilliseconds = Duration.between(now, nextDay).toMillis().coerceIn(1L, 60_000L)
                delay(delayMilliseconds)
            }
        }
    }

    /**
     * Re-renders so date-dependent values follow the current instant.
     */
    fun refreshDate() = render()

    private fun loadContent() {
        // Clears the old error so a retry shows loading until render runs after the load.
        mutableState.value = mutableState.value.copy(loading = true, errorMessage = null)
        viewModelScope.launch {
            try {
                val loaded = withContext(Dispatchers.IO) {
                    BundledContentSource(getApplication<Application>().assets).load().decode().also {
                        // A require failure throws IllegalArgumentException, which the catch below
                        // turns into the failure message; the validation message lists at most
                        // three issues.
                        require(it.authors.isNotEmpty() && it.thoughts.isNotEmpty()) { "The content snapshot is empty." }
                        require(it.validationIssues.isEmpty()) {
                            "Content validation failed: ${it.validationIssues.take(3).joinToString { issue -> issue.description }}"
                        }
                    }
                }
                // On failure repository keeps its previous value, which stays null on the first
                // load.
                repository = loaded
                failure = null
            } catch (exception: Exception) {
                if (exception is CancellationException) throw exception
                failure = "Unable to load the offline thought database: ${exception.localizedMessage}"
            }
            render()
        }
    }

    /**
     * Each action gets its own coroutine, and the mutex runs the bodies one after another.
     */
    private fun perform(action: suspend () -> Unit) {
        viewModelScope.launch {
            mutation.withLock {
                try {
                    // A content load failure stays until a retry loads the content.
                    if (repository != null) failure = null
                    action()
                    // Rereads the store after the action, so this render sees the write even
                    // before the collector emits it.
                    prefs = preferences.preferences.first()
                } catch (exception: Exception) {
                    if (exception is CancellationException) throw exception
                    failure = "Unable to save preferences: ${exception.localizedMessage}"
                }
                // Renders inside the lock after both success and failure.
                render()
            }
        }
    }

    private fun applyFilter(filter: ExplorationFilter) {
        // Without premium access the request is dropped and nothing re-renders.
        if (!hasPremiumAccess) return
        perform {
            // The filter changes the queue, so the current pick is discarded first.
            exploredID = null
            preferences.setFilter(filter)
        }
    }

    private fun explore() {
        if (!hasPremiumAccess) return
        perform {
            // With no content nothing changes, but perform still renders.
            val content = repository ?: return@perform
            // Reads the store rather than prefs so it sees writes from earlier queued actions.
            val currentPreferences = preferences.preferences.first()
            val now = Instant.now()
            val zone = ZoneId.systemDefault()
            val exploration = DailyExplorationService(content)
            val daily = DailyThoughtService(content).thought(now, zone)
            // Key and queue use the same now, filter and zone, so the saved progress matches this
            // queue.
            val key = exploration.stateKey(now, currentPreferences.filter, zone)
            val candidates = exploration.queue(now, currentPreferences.filter, daily?.thought?.id, zone)
            val progress = ExplorationProgress(currentPreferences.explorationRecords[key].orEmpty())
            // A null result leaves exploredID and the stored progress unchanged.
            val next = advanceExploration(candidates, progress) ?: return@perform
            // The key's first ten characters go in as the first argument, the same prefix render
            // passes to pruneExplorationProgress.
            preferences.saveExplorationProgress(key.take(10), key, next.progress.shownThoughtIDs)
            exploredID = next.content.thought.id
        }
    }

    /**
     * Recomputes everything from repository, prefs and the clock on each call, and holds no cached
     * results other than preparedKey and exploredID.
     */
    private fun render() {
        val now = Instant.now()
        val zone = ZoneId.systemDefault()
        val content = repository
        val daily = content?.let { DailyThoughtService(it) }?.thought(now, zone)
        val exploration = content?.let { DailyExplorationService(it) }
        val key = exploration?.stateKey(now, prefs.filter, zone)
        val candidates = exploration?.queue(now, prefs.filter, daily?.thought?.id, zone).orEmpty()
        // The prune runs through perform, which renders again; that render sees an equal key, so
        // the cycle stops.
        if (key != preparedKey) {
            exploredID = null
            preparedKey = key
            key?.let { stateKey -> perform { preferences.pruneExplorationProgress(stateKey.take(10)) } }
        }
        val explored = candidates.firstOrNull { it.thought.id == exploredID }
        // If a filter change drops the explored thought from the candidates, exploredID is cleared
        // and the display falls back to the daily thought.
        if (explored == null) exploredID = null
        val shownIDs = prefs.explorationRecords[key].orEmpty().toSet()
        val displayDate = now.atZone(zone).toLocalDate()
        // Without premium access any explored thought is ignored.
        val displayed = if (hasPremiumAccess) explored ?: daily else daily
        // Favorites whose thought or author is missing from the content are skipped, and with no
        // content the list is empty.
        val favorites = prefs.favorites.mapNotNull { favorite ->
            val thought = content?.thought(favorite.thoughtID) ?: return@mapNotNull null
            val author = content.author(thought.authorID) ?: return@mapNotNull null
            DailyThoughtContent(thought, author)
        }
        // Empty until content loads; its length is bounded by CalmeroConfiguration.historyLimit.
        val history = content?.let { DailyThoughtService(it).recentThoughts(now, CalmeroConfiguration.historyLimit, zone) }.orEmpty()
        // loading stays true until preferences arrive and either the content has loaded or a
        // failure is set.
        mutableState.value = CalmeroUiState(
            date = displayDate,
            today = daily,
            displayed = displayed,
            languages = prefs.enabledLanguages,
            favorites = favorites,
            history = history,
            filter = prefs.filter,
            shownCount = candidates.count { shownIDs.contains(it.thought.id) },
            availableCount = candidates.size,
            premiumAccess = hasPremiumAccess,
            debugPreviewAvailable = BuildConfig.DEBUG,
            onboardingComplete = prefs.onboardingComplete,
            loading = !preferencesReady || (content == null && failure == null),
            errorMessage = failure
        )
    }
}
