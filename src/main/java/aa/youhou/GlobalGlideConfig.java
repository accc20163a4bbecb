package aa.youhou;

import l5.a_2;

/**
 * Empty subclass; all behaviour comes from the base class.
 */
public final class GlobalGlideConfig extends a_2 {
}
