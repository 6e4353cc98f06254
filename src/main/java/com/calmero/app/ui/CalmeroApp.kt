/*
 * Renders the whole Compose UI from one CalmeroUiState snapshot and sends every user action back
 * through the CalmeroActions callbacks, keeping only view navigation as local state. CalmeroApp
 * chooses between four screens: loading, a content failure, onboarding and the main Shell. Shell
 * holds the selected tab and can open a thought, an author or the filter screen on top of it. It
 * always shows the innermost of these, and the system back closes them in that same order. Every
 * screen is a column body of Page, so all screens scroll and pad alike. Labels come from UiText in
 * one language, while the thought content repeats for each enabled language.
 */
package com.calmero.app.ui

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.calmero.app.R
import com.calmero.app.data.UserPreferencesRepository
import com.calmero.core.DailyThoughtContent
import com.calmero.core.ExplorationFilter
import com.calmero.core.PhilosophicalEra
import com.calmero.core.PhilosophicalTradition
import com.calmero.core.ShareContentService
import com.calmero.core.SupportedLanguage
import com.calmero.core.ThoughtCategory
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * The whole app, driven only by the state and actions that CalmeroViewModel fills. Labels follow
 * the first enabled language, as the view model's own messages do.
 */
@Composable
fun CalmeroApp(state: CalmeroUiState, actions: CalmeroActions) {
    // first() throws on an empty list, so the state must always carry at least one enabled
    // language; every label on every screen uses this one.
    val language = state.languages.first()
    MaterialTheme {
        Surface(Modifier.fillMaxSize()) {
            // Branch order matters: loading wins over everything, and a failure with no thought
            // comes next, so it shows even before onboarding; a failure that does have a thought
            // falls through and appears as a banner inside Shell.
            when {
                state.loading -> Page(Modifier.safeDrawingPadding()) { Text(UiText.Loading.get(language)) }
                // A failure with no thought means the content itself did not load.
                state.errorMessage != null && state.today == null -> Page(Modifier.safeDrawingPadding()) {
                    Text(state.errorMessage, color = MaterialTheme.colorScheme.error)
                    // onRetry is passed straight through; this page keeps no retry state of its
                    // own.
                    Button(onClick = actions.onRetry) { Text(UiText.TryAgain.get(language)) }
                }
                // Onboarding shows whenever the flag is false, even when today's thought has
                // loaded.
                !state.onboardingComplete -> Onboarding(state, actions, language)
                else -> Shell(state, actions, language)
            }
        }
    }
}

@Composable
private fun Page(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // verticalScroll comes before padding, so the 20 dp padding sits inside the scrolled area and
    // moves with the content; callers put their own insets in front, either the safe drawing
    // padding or the Scaffold padding.
    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content
    )
}

@Composable
private fun Onboarding(state: CalmeroUiState, actions: CalmeroActions, language: SupportedLanguage) {
    // rememberSaveable keeps the step across activity recreation, so rotating on the language step
    // does not return the user to the welcome text.
    var choosingLanguages by rememberSaveable { mutableStateOf(false) }
    Page(Modifier.safeDrawingPadding()) {
        if (!choosingLanguages) {
            Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineLarge)
            Text(UiText.WelcomeTagline.get(language), style = MaterialTheme.typography.titleMedium)
            Text(UiText.WelcomeBody.get(language))
            // Moving to the language step is local only; nothing is stored until
            // onCompleteOnboarding.
            Button(onClick = { choosingLanguages = true }) { Text(UiText.Continue.get(language)) }
        } else {
            Text(UiText.ChooseLanguages.get(language), style = MaterialTheme.typography.headlineSmall)
            // The toggles here call onLanguageChange, the same path Settings uses, so the choice
            // already applies before Get started is tapped.
            LanguageSwitches(state, actions, language)
            Button(onClick = actions.onCompleteOnboarding) { Text(UiText.GetStarted.get(language)) }
        }
    }
}

@Composable
private fun Shell(state: CalmeroUiState, actions: CalmeroActions, language: SupportedLanguage) {
    // Only the tab survives recreation; detail, author and filtering use plain remember and start
    // empty again after it.
    var tab by rememberSaveable { mutableStateOf(Tab.Today) }
    var detail by remember { mutableStateOf<ThoughtDetail?>(null) }
    var author by remember { mutableStateOf<AuthorDetail?>(null) }
    var filtering by remember { mutableStateOf(false) }
    // Copied into vals so the non-null smart cast holds in the lambdas and the when below, which a
    // delegated var property cannot give.
    val openAuthor = author
    val openDetail = detail
    // The system back closes the innermost open view.
    BackHandler(enabled = openAuthor != null || openDetail != null || filtering) {
        // Example: with an author open over a thought, the first back clears author and shows the
        // thought again, and the second clears detail. When nothing is open the handler is
        // disabled and back goes to the activity.
        when {
            openAuthor != null -> author = null
            openDetail != null -> detail = null
            else -> filtering = false
        }
    }
    // History passes its entry date here, while Today and Favorites pass null, so only History
    // details show a date line.
    val open = { content: DailyThoughtContent, date: LocalDate? -> detail = ThoughtDetail(content, date) }
    // While a thought is open the bar is replaced with empty content, so tabs cannot be switched
    // from the detail; an author opened from it also has no bar, since detail stays set.
    Scaffold(
        bottomBar = if (openDetail != null) ComposableSingletons.emptyContent else {
            {
                NavigationBar {
                    // A tab tap also closes the filter screen; no item shows as selected while
                    // filtering, because selected requires !filtering.
                    Tab.entries.forEach { item ->
                        NavigationBarItem(
                            selected = item == tab && !filtering,
                            onClick = {
                                tab = item
                                filtering = false
                            },
                            icon = { Icon(item.icon, contentDescription = null) },
                            label = { Text(item.text.get(language)) }
                        )
                    }
                }
            }
        }
    ) { padding ->
        // Each view opens at its top.
        key(tab, openDetail, openAuthor, filtering) {
            // rememberScrollState lives inside Page under the key, so changing the tab, detail,
            // author or filtering drops the old scroll position, and FiltersView's unapplied draft
            // is dropped with it.
            Page(Modifier.padding(padding)) {
                // The banner sits above whatever view is open; here an error can only come with a
                // loaded thought, since the no-thought case got its own page in CalmeroApp.
                state.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                when {
                    openAuthor != null -> AuthorView(openAuthor, language) { author = null }
                    // The trailing lambda receives the language of the tapped author button and
                    // pairs it with the content this detail already holds.
                    openDetail != null -> DetailView(openDetail, state, actions, language, onClose = { detail = null }) {
                        author = AuthorDetail(openDetail.content, it)
                    }
                    filtering -> FiltersView(state, actions, language) { filtering = false }
                    // Today's open drops the date, and its last lambda switches to the filter
                    // screen.
                    tab == Tab.Today -> TodayView(state, actions, language, { open(it, null) }) { filtering = true }
                    tab == Tab.History -> HistoryView(state, language, open)
                    tab == Tab.Favorites -> FavoritesView(state, actions, language, open)
                    else -> SettingsView(state, actions, language)
                }
            }
        }
    }
}

/**
 * shortCode is lowercased and read as a language tag; the LONG localized style for that locale
 * means the same date reads differently in each language.
 */
internal fun formatDate(date: LocalDate, language: SupportedLanguage): String =
    DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
        .withLocale(Locale.forLanguageTag(language.shortCode.lowercase()))
        .format(date)

/** The thought in every enabled language: text, explanation and the author's name. */
@Composable
private fun ThoughtCard(content: DailyThoughtContent, languages: List<SupportedLanguage>, onClick: (() -> Unit)? = null) {
    // The clickable modifier is added only when onClick is given, so the card in DetailView, which
    // passes none, takes no clicks.
    Card(Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // One block per enabled language, in the order of state.languages.
            languages.forEach { language ->
                Text(content.thought.text(language), style = MaterialTheme.typography.titleMedium)
                Text(content.thought.explanation(language))
                Text("— ${content.author.name(language)}", style = MaterialTheme.typography.labelLarge)
            }
        }
    }
}

@Composable
private fun ThoughtRow(content: DailyThoughtContent, language: SupportedLanguage, overline: String?, onClick: () -> Unit) {
    // Only the label language is shown in a row. History passes the formatted date as overline;
    // Favorites passes null, so its rows have no overline slot.
    ListItem(
        headlineContent = { Text(content.thought.text(language)) },
        modifier = Modifier.clickable(onClick = onClick),
        overlineContent = overline?.let { { Text(it) } },
        supportingContent = { Text(content.author.name(language)) }
    )
}

/** Copy, Share and Save, all with the text that ShareContentService makes. */
@Composable
private fun ThoughtActions(content: DailyThoughtContent, state: CalmeroUiState, actions: CalmeroActions, language: SupportedLanguage) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // The clipboard and the share sheet get the same text, built from all enabled languages rather
    // than only the label language.
    val text = ShareContentService.text(content, state.languages)
    // Keyed on the thought id, so "Copied" goes back to "Copy" when another thought is shown, for
    // example after Another Thought.
    var copied by remember(content.thought.id) { mutableStateOf(false) }
    // Saved is derived from the favorites by thought id; the actual toggle is left to
    // onToggleFavorite.
    val saved = state.favorites.any { it.thought.id == content.thought.id }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = {
            clipboard.setText(AnnotatedString(text))
            copied = true
        }) { Text((if (copied) UiText.Copied else UiText.Copy).get(language)) }
        OutlinedButton(onClick = {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(send, null))
        }) { Text(UiText.Share.get(language)) }
        Button(onClick = { actions.onToggleFavorite(content) }) { Text((if (saved) UiText.Saved else UiText.Save).get(language)) }
    }
}

@Composable
private fun Field(label: String, value: String) {
    Column {
        Text(label, style = MaterialTheme.typography.labelLarge)
        Text(value)
    }
}

@Composable
private fun SwitchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row is the toggle target with Role.Switch. The Switch gets null for
    // onCheckedChange, so it only shows the state and each row has a single toggle action.
    Row(
        Modifier.fillMaxWidth().toggleable(value = checked, role = Role.Switch, onValueChange = onChange).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}

@Composable
private fun LanguageSwitches(state: CalmeroUiState, actions: CalmeroActions, language: SupportedLanguage) {
    // One row per SupportedLanguage entry, on when the language is in state.languages. The switch
    // only mirrors the state it gets back, so whether a change is accepted rests with
    // onLanguageChange.
    SupportedLanguage.entries.forEach { option ->
        SwitchRow(option.displayName, option in state.languages) { actions.onLanguageChange(option, it) }
    }
    Text(UiText.LanguagesHelp.get(language), style = MaterialTheme.typography.bodySmall)
}

@Composable
private fun PremiumNotice(language: SupportedLanguage) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The same lock icon is drawn inside the disabled buttons on Today.
        ComposableSingletons.lockIcon()
        Text(UiText.Premium.get(language), style = MaterialTheme.typography.labelLarge)
    }
    Text(UiText.PremiumTitle.get(language), style = MaterialTheme.typography.titleMedium)
    Text(UiText.PremiumBody.get(language))
}

@Composable
private fun TodayView(
    state: CalmeroUiState,
    actions: CalmeroActions,
    language: SupportedLanguage,
    onOpen: (DailyThoughtContent) -> Unit,
    onFilters: () -> Unit,
) {
    Text(UiText.DailyThought.get(language), style = MaterialTheme.typography.headlineSmall)
    // This uses state.date rather than the clock, so the header changes only when the state moves
    // to a new day.
    Text(formatDate(state.date, language))
    // Another Thought replaces what displayed holds. When it is null, the card and the actions
    // give way to the unavailable text.
    val content = state.displayed
    if (content == null) {
        Text(UiText.UnavailableThought.get(language))
    } else {
        ThoughtCard(content, state.languages) { onOpen(content) }
        ThoughtActions(content, state, actions, language)
    }
    HorizontalDivider()
    if (state.premiumAccess) {
        Button(onClick = actions.onExplore) { Text(UiText.Another.get(language)) }
        OutlinedButton(onClick = onFilters) { Text(UiText.Filters.get(language)) }
        // An availableCount of zero means the filter matches nothing. Otherwise, for example,
        // shownCount 3 with availableCount 3 shows "3 / 3" plus the exhausted line, since the
        // check is >=.
        if (state.availableCount == 0) {
            Text(UiText.NoMatches.get(language))
        } else {
            Text("${state.shownCount} / ${state.availableCount}")
            if (state.shownCount >= state.availableCount) Text(UiText.Exhausted.get(language))
        }
        Text(UiText.DailyLimit.get(language), style = MaterialTheme.typography.bodySmall)
    } else {
        // Locked: both buttons show and do nothing.
        PremiumNotice(language)
        listOf(UiText.Another, UiText.Filters).forEach { label ->
            OutlinedButton(onClick = {}, enabled = false) {
                ComposableSingletons.lockIcon()
                Text(label.get(language), Modifier.padding(start = 8.dp))
            }
        }
    }
}

@Composable
private fun DetailView(
    detail: ThoughtDetail,
    state: CalmeroUiState,
    actions: CalmeroActions,
    language: SupportedLanguage,
    onClose: () -> Unit,
    onAuthor: (SupportedLanguage) -> Unit,
) {
    val thought = detail.content.thought
    // Back and Done both call onClose, so either one returns to the view the thought was opened
    // from.
    Row(Modifier.fillMaxWidth()) {
        TextButton(onClick = onClose) { Text(UiText.Back.get(language)) }
        Spacer(Modifier.weight(1f))
        TextButton(onClick = onClose) { Text(UiText.Done.get(language)) }
    }
    detail.date?.let { Text(formatDate(it, language)) }
    ThoughtCard(detail.content, state.languages)
    // Categories are joined with a middle dot, named in the label language.
    Text(thought.categories.joinToString(" · ") { it.displayName(language) })
    ThoughtActions(detail.content, state, actions, language)
    // One button per enabled language, each labelled and opening the author in that language.
    state.languages.forEach { option ->
        TextButton(onClick = { onAuthor(option) }) { Text(UiText.AboutAuthor.get(option)) }
    }
    HorizontalDivider()
    val details = thought.sourceDetails
    // Label and value pairs; a null value hides its field entirely, so only the source facts a
    // thought actually has are listed.
    listOf(
        UiText.Source to thought.source,
        UiText.Work to thought.attributedWork,
        UiText.Location to details?.location,
        UiText.Publication to details?.publication,
        UiText.SourceNote to details?.sourceNote,
        UiText.TranslationNote to details?.translationNote,
    ).forEach { (label, value) -> value?.let { Field(label.get(language), it) } }
    // A credit field appears only for enabled languages that have one. Its body is the origin
    // name, then the attribution and the note when present, one per line, and its title ends with
    // the language's shortCode.
    state.languages.forEach { option ->
        thought.translations?.credit(option)?.let { credit ->
            val lines = listOfNotNull(
                credit.origin.name,
                credit.attribution?.let { "${UiText.Attribution.get(language)}: $it" },
                credit.note
            )
            Field("${UiText.TranslationCredit.get(language)} · ${option.shortCode}", lines.joinToString("\n"))
        }
    }
}

@Composable
private fun AuthorView(detail: AuthorDetail, language: SupportedLanguage, onBack: () -> Unit) {
    val author = detail.content.author
    // Name, bio, era and traditions use the language of the tapped button, while Back stays in the
    // label language.
    val shown = detail.language
    TextButton(onClick = onBack) { Text(UiText.Back.get(language)) }
    Text(author.name(shown), style = MaterialTheme.typography.headlineSmall)
    // The line shows when either year is known; a missing one prints as "?", so a thought whose
    // author has no birth year reads "? – " followed by the death year.
    if (author.birthYear != null || author.deathYear != null) {
        Text("${author.birthYear ?: "?"} – ${author.deathYear ?: "?"}")
    }
    Text(author.bio(shown))
    author.era?.let { Text(it.displayName(shown)) }
    if (author.traditions.isNotEmpty()) Text(author.traditions.joinToString(" · ") { it.displayName(shown) })
}

@Composable
private fun HistoryView(state: CalmeroUiState, language: SupportedLanguage, onOpen: (DailyThoughtContent, LocalDate?) -> Unit) {
    // The empty message is shown, and the loop below still runs; on an empty list it draws
    // nothing.
    if (state.history.isEmpty()) {
        Text(UiText.NoHistory.get(language), style = MaterialTheme.typography.titleMedium)
        Text(UiText.NoHistoryHelp.get(language))
    }
    // Each row passes its own entry date, which the detail then shows above the card.
    state.history.forEach { entry ->
        ThoughtRow(entry.content, language, formatDate(entry.date, language)) { onOpen(entry.content, entry.date) }
    }
}

@Composable
private fun FavoritesView(
    state: CalmeroUiState,
    actions: CalmeroActions,
    language: SupportedLanguage,
    onOpen: (DailyThoughtContent, LocalDate?) -> Unit,
) {
    // Only users without premium see the count against FREE_FAVORITES_LIMIT; keeping to the limit
    // is left to the actions.
    if (!state.premiumAccess) {
        Text("${state.favorites.size}/${UserPreferencesRepository.FREE_FAVORITES_LIMIT} ${UiText.FreeFavorites.get(language)}")
    }
    if (state.favorites.isEmpty()) {
        Text(UiText.NoFavorites.get(language), style = MaterialTheme.typography.titleMedium)
        Text(UiText.NoFavoritesHelp.get(language))
    }
    // The index only sets what is enabled: the first row cannot move up and the last cannot move
    // down. Moves send the thought id with -1 or 1, not the index.
    state.favorites.forEachIndexed { index, content ->
        val id = content.thought.id
        ThoughtRow(content, language, null) { onOpen(content, null) }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            IconAction(Icons.Outlined.Delete, UiText.Remove.get(language), true) { actions.onRemoveFavorite(id) }
            IconAction(Icons.Outlined.KeyboardArrowUp, UiText.MoveUp.get(language), index > 0) { actions.onMoveFavorite(id, -1) }
            IconAction(Icons.Outlined.KeyboardArrowDown, UiText.MoveDown.get(language), index < state.favorites.lastIndex) {
                actions.onMoveFavorite(id, 1)
            }
        }
    }
}

@Composable
private fun IconAction(icon: ImageVector, label: String, enabled: Boolean, onClick: () -> Unit) {
    // The label is the button's content description and its only text, so screen readers and tests
    // find the icon by it.
    IconButton(onClick = onClick, enabled = enabled) { Icon(icon, contentDescription = label) }
}

@Composable
private fun SettingsView(state: CalmeroUiState, actions: CalmeroActions, language: SupportedLanguage) {
    Text(UiText.Languages.get(language), style = MaterialTheme.typography.titleMedium)
    LanguageSwitches(state, actions, language)
    HorizontalDivider()
    PremiumNotice(language)
    Text(UiText.ComingLater.get(language), style = MaterialTheme.typography.titleMedium)
    Text(UiText.Unavailable.get(language))
    // The debug switch shows premiumAccess itself. Turning it on unlocks Today's explore buttons
    // and hides the favorites count, as every premium check reads the same flag.
    if (state.debugPreviewAvailable) {
        HorizontalDivider()
        SwitchRow(UiText.DebugPreview.get(language), state.premiumAccess, actions.onDebugPreviewChange)
        Text(UiText.DebugHelp.get(language), style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun FiltersView(state: CalmeroUiState, actions: CalmeroActions, language: SupportedLanguage, onClose: () -> Unit) {
    // The draft starts from state.filter each time the screen opens. Chip taps change only the
    // draft, so Back discards them and Apply sends a single filter.
    var filter by remember { mutableStateOf(state.filter) }
    TextButton(onClick = onClose) { Text(UiText.Back.get(language)) }
    Text(UiText.Filters.get(language), style = MaterialTheme.typography.headlineSmall)
    Text(UiText.FilterHelp.get(language), style = MaterialTheme.typography.bodySmall)
    ChipGroup(UiText.Topics.get(language), ThoughtCategory.entries, filter.categories, { it.displayName(language) }) {
        filter = filter.copy(categories = it)
    }
    ChipGroup(UiText.Traditions.get(language), PhilosophicalTradition.entries, filter.traditions, { it.displayName(language) }) {
        filter = filter.copy(traditions = it)
    }
    ChipGroup(UiText.Eras.get(language), PhilosophicalEra.entries, filter.eras, { it.displayName(language) }) {
        filter = filter.copy(eras = it)
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Clear resets the draft to the ExplorationFilter() defaults but sends nothing until
        // Apply.
        OutlinedButton(onClick = { filter = ExplorationFilter() }) { Text(UiText.Clear.get(language)) }
        // The filter is sent first, and then the screen closes; closing turns filtering off, which
        // through the key in Shell drops this draft.
        Button(onClick = {
            actions.onApplyFilter(filter)
            onClose()
        }) { Text(UiText.Apply.get(language)) }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun <T> ChipGroup(title: String, options: List<T>, chosen: Set<T>, label: (T) -> String, onChange: (Set<T>) -> Unit) {
    Text(title, style = MaterialTheme.typography.titleMedium)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A tap toggles membership: chosen minus the option if present, plus it otherwise. The
        // group keeps no state, so the caller must feed the new set back as chosen.
        options.forEach { option ->
            FilterChip(
                selected = option in chosen,
                onClick = { onChange(if (option in chosen) chosen - option else chosen + option) },
                label = { Text(label(option)) }
            )
        }
    }
}
