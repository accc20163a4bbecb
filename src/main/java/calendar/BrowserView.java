package calendar;

/**
 * Click target of CalendarAdapter's event rows. The adapter opens the clicked event through the
 * fragment of the handler (CalendarFragment.EventClickHandler) that implements it.
 */
public interface BrowserView {
}
