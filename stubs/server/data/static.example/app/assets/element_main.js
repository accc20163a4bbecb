// Translate element main script: marks the page's translate element as loaded.
window.google = window.google || {};
google.translate = google.translate || {};
google.translate.elementMainLoaded = true;
