/*
 * Holds each fixed interface label as an enum constant carrying its English, Bulgarian and
 * Vietnamese wording, and the get extension at the end picks one of the three. A caller passes a
 * constant such as UiText.Save and a SupportedLanguage, and get returns the matching constructor
 * argument. No state is kept and nothing is loaded at runtime. Every constant must pass its three
 * strings in the order en, bg, vi, because get reads them by property name; a swapped argument
 * would compile but show the wrong language.
 */
package com.calmero.app.ui

import com.calmero.core.SupportedLanguage

/**
 * Textos de interfaz que permanecen fijos por idioma.
 */
enum class UiText(
    val en: String,
    val bg: String,
    val vi: String,
) {
    // Navegación / secciones
    Today("Today", "Днес", "Hôm nay"),
    History("History", "История", "Lịch sử"),
    Favorites("Favorites", "Любими", "Yêu thích"),
    Settings("Settings", "Настройки", "Cài đặt"),

    DailyThought("Daily thought", "Мисъл за деня", "Suy tưởng mỗi ngày"),
    Copy("Copy", "Копирай", "Sao chép"),
    Copied("Copied", "Копирано", "Đã sao chép"),
    Share("Share", "Сподели", "Chia sẻ"),
    Save("Save", "Запази", "Lưu"),
    Saved("Saved", "Запазено", "Đã lưu"),
    Back("Back", "Назад", "Quay lại"),
    Done("Done", "Готово", "Xong"),
    AboutAuthor("About the author", "За автора", "Về tác giả"),
    Source("Source", "Източник", "Nguồn"),
    Work("Work", "Произведение", "Tác phẩm"),
    Attribution("Attribution", "Атрибуция", "Ghi công"),
    Location("Location", "Място", "Vị trí"),
    Publication("Publication", "Публикация", "Ấn phẩm"),
    SourceNote("Source note", "Бележка за източника", "Ghi chú nguồn"),
    TranslationNote("Translation note", "Бележка за превода", "Ghi chú bản dịch"),
    TranslationCredit("Translation credit", "Авторство на превода", "Ghi công bản dịch"),
    Another("Another Thought", "Друга мисъл", "Một suy tưởng khác"),

    // Filtros
    Filters("Explore & Filters", "Разглеждане и филтри", "Khám phá và bộ lọc"),
    Topics("Topics", "Теми", "Chủ đề"),
    Traditions("Traditions / Schools", "Традиции / школи", "Truyền thống / trường phái"),
    Eras("Eras", "Епохи", "Thời kỳ"),
    Apply("Apply Filters", "Приложи филтрите", "Áp dụng bộ lọc"),
    Clear("Clear", "Изчисти", "Xóa"),
    FilterHelp(
        "Choices within a group are combined. Each selected group must match.",
        "Всяка избрана група трябва да съвпада с поне един от избраните в нея филтри.",
        "Các lựa chọn trong một nhóm được kết hợp. Mỗi nhóm đã chọn phải có kết quả phù hợp.",
    ),
    /**
     * Exhausted and NoMatches are separate messages. The first says the day's selection has been
     * used up, and the second says the active filters leave no further thoughts.
     */
    Exhausted("You’ve explored today’s selection.", "Разгледахте днешната селекция.", "Bạn đã khám phá hết tuyển chọn hôm nay."),
    NoMatches("No additional thoughts match these filters.", "Няма други мисли с тези филтри.", "Không có suy tưởng bổ sung phù hợp với bộ lọc."),
    /**
     * The figure 8 is written literally into all three strings, so a different limit means editing
     * each of them. The text also states that the daily thought is left out of the count.
     */
    DailyLimit("Up to 8 additional thoughts per day. The Daily Thought does not count toward this limit.", "До 8 допълнителни мисли на ден. Мисълта за деня не се включва в този лимит.", "Tối đa 8 suy tưởng bổ sung mỗi ngày. Suy tưởng mỗi ngày không tính vào giới hạn này."),

    Premium("Subscriber feature", "Функция за абонати", "Tính năng dành cho người đăng ký"),
    PremiumTitle("Explore Calmero", "Разгледайте Calmero", "Khám phá Calmero"),
    /**
     * Long entries like this are split over several lines but still take exactly three arguments
     * in en, bg, vi order. The count of four free favorites is literal text in each language here.
     */
    PremiumBody(
        "Google Play subscriptions are not available in this version. Exploration, filters, and unlimited favorites require Premium. Your daily thought, explanations, author information, sharing, history, and up to four favorites are available for free.",
        "Абонаментите в Google Play още не са налични. Разглеждането, филтрите и неограничените любими изискват Premium. Мисълта за деня, обясненията, информацията за автора, споделянето, историята и до четири любими са безплатни.",
        "Gói đăng ký Google Play chưa có trong phiên bản này. Khám phá, bộ lọc và mục yêu thích không giới hạn cần Premium. Suy tưởng mỗi ngày, lời giải thích, thông tin tác giả, chia sẻ, lịch sử và tối đa bốn mục yêu thích đều miễn phí.",
    ),
    Languages("Languages", "Езици", "Ngôn ngữ"),
    /**
     * This text describes the rule that at least one language stays enabled. The enum only
     * supplies the wording and does not enforce the rule.
     */
    LanguagesHelp(
        "Each thought appears in every language you enable. At least one language must remain enabled.",
        "Всяка мисъл се показва на всички избрани езици. Поне един език трябва да остане включен.",
        "Mỗi suy tưởng xuất hiện bằng mọi ngôn ngữ bạn bật. Phải luôn bật ít nhất một ngôn ngữ.",
    ),
    ComingLater("Coming in a later stage", "В следващ етап", "Sẽ có trong giai đoạn sau"),
    Unavailable(
        "Google Play Billing, daily notifications, and the Android home screen widget are not available in this initial version.",
        "Плащанията с Google Play, ежедневните известия и уиджетът за Android още не са налични в тази първа версия.",
        "Thanh toán Google Play, thông báo hằng ngày và tiện ích màn hình chính Android chưa có trong phiên bản đầu tiên này.",
    ),
    NoFavorites("No favorites", "Няма любими", "Chưa có mục yêu thích"),
    NoFavoritesHelp("Save a thought to find it here later.", "Запазете мисъл, за да я намерите тук по-късно.", "Lưu một suy tưởng để tìm lại tại đây."),
    NoHistory("No history yet", "Все още няма история", "Chưa có lịch sử"),
    NoHistoryHelp("Previous daily thoughts will appear here.", "Предишните мисли за деня ще се показват тук.", "Các suy tưởng mỗi ngày trước đây sẽ xuất hiện tại đây."),
    /**
     * This is a fragment rather than a full label and is lowercase in English and Bulgarian,
     * unlike the other entries.
     */
    FreeFavorites("free favorites", "безплатни любими", "mục yêu thích miễn phí"),
    Remove("Remove favorite", "Премахни от любими", "Xóa mục yêu thích"),
    MoveUp("Move up", "Премести нагоре", "Di chuyển lên"),
    MoveDown("Move down", "Премести надолу", "Di chuyển xuống"),
    UnavailableThought("Thought unavailable", "Мисълта не е налична", "Suy tưởng không khả dụng"),
    Loading("Loading thoughts…", "Зареждане на мислите…", "Đang tải suy tưởng…"),
    TryAgain("Try Again", "Опитайте отново", "Thử lại"),

    // Tutorial inicial / primer inicio
    WelcomeTagline("One thought a day.", "Една мисъл на ден.", "Một suy tưởng mỗi ngày."),
    WelcomeBody(
        "A daily idea from philosophers, writers and thinkers — with a short explanation.",
        "Всекидневна идея от философи, писатели и мислители — с кратко обяснение.",
        "Một ý tưởng mỗi ngày từ các triết gia, nhà văn và nhà tư tưởng — kèm lời giải thích ngắn.",
    ),
    ChooseLanguages("Choose your languages", "Изберете своите езици", "Chọn ngôn ngữ của bạn"),
    Continue("Continue", "Продължи", "Tiếp tục"),
    GetStarted("Start reading", "Започнете да четете", "Bắt đầu đọc"),

    // Modo DEBUG únicamente

    DebugPreview("DEBUG · Premium preview", "DEBUG · Преглед на Premium", "DEBUG · Xem thử Premium"),
    /**
     * The DEBUG entries are ordinary constants, so get returns their text in any build. Whether
     * they appear on screen depends on the caller.
     */
    DebugHelp(
        "Developer preview only. This does not create a purchase or subscription. Release builds keep Premium locked.",
        "Само за разработка. Не създава покупка или абонамент. В окончателната версия Premium остава заключен.",
        "Chỉ dành cho bản phát triển. Không tạo giao dịch hay gói đăng ký. Premium vẫn bị khóa trong bản phát hành.",
    ),
}

/**
 * Resolves a constant to its text by matching the language to the en, bg or vi property. The when
 * is an expression with no else branch, so it covers exactly these three languages. A new
 * SupportedLanguage value would stop this from compiling until a branch and a matching constructor
 * parameter are added. Example: UiText.Save.get(SupportedLanguage.Bulgarian) returns "Запази", and
 * UiText.Save.get(SupportedLanguage.Vietnamese) returns "Lưu".
 */
fun UiText.get(language: SupportedLanguage): String = when (language) {
    SupportedLanguage.English -> en
    SupportedLanguage.Bulgarian -> bg
    SupportedLanguage.Vietnamese -> vi
}
