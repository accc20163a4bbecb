/*
 * Supplies ExoPlayer with a one-extractor list chosen by an integer code fixed at construction, so
 * a player only tries that one container format. Four shared instances cover codes 2, 4, 5 and 6.
 * createExtractors() maps 4 to FLV, 5 to Ogg and every other code to WAV.
 */
package app.listeners;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

import java.util.Map;

/**
 * An extractors factory. The type field decides which extractor createExtractors() builds.
 */
public final class ExtractorFactory implements ExtractorsFactory {

    public static final ExtractorFactory typeTwo = new ExtractorFactory(2);
    public static final ExtractorFactory typeFour = new ExtractorFactory(4);
    public static final ExtractorFactory typeFive = new ExtractorFactory(5);
    public static final ExtractorFactory typeSix = new ExtractorFactory(6);
    /**
     * Only createExtractors() reads this. Any value other than 4 or 5, including 2 and 6, falls
     * through to the WAV branch.
     */
    public final int type;


    public ExtractorFactory(int value) {
        this.type = value;
    }

    // Each shared instance produces a different extractor.
    @Override
    public Extractor[] createExtractors() {
        switch (type){
            case 4:
                return new Extractor[]{new FlvExtractor()};
            case 5:
                return new Extractor[]{new OggExtractor()};
            default:
                return new Extractor[]{ new WavExtractor()};

        }
    }


    /**
     * Delegates to the interface's default method, so the URI and response headers play no part in
     * the choice.
     */
    @Override
    public Extractor[] createExtractors(Uri url, Map responseHeaders) {
        return ExtractorsFactory.super.createExtractors(url, responseHeaders);
    }

}
