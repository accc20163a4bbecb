// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine), not served.
package com.zhihu.matisse.engine;

/** How the picker would draw thumbnails; the stand-in picker shows the system's own picker instead. */
public interface ImageEngine {
}
