// Translate element loader: defines the element API and calls the page's init callback.
window.google = window.google || {};
google.translate = google.translate || {};
google.translate.TranslateElement = function (options, id) { this.options = options; this.id = id; };
google.translate.TranslateElement.InlineLayout = {SIMPLE: 0, HORIZONTAL: 1, VERTICAL: 2};
if (typeof googleTranslateElementInit === 'function') { googleTranslateElementInit(); }
