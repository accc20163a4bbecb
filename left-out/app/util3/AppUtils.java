// Lottie parser code merged into app/util3/AppUtils.java: it calls package-private Lottie internals
// (KeyframesParser, ValueParser), so it cannot compile against the real library, and no job of the app
// calls it; kept here as it was in the first commit (see README, "Files left out").
// ---- app/util3/AppUtils.java, first-commit line 38
import com.airbnb.lottie.parser.KeyframesParser;
// ---- app/util3/AppUtils.java, first-commit line 40
import com.airbnb.lottie.parser.ValueParser;
// ---- app/util3/AppUtils.java, first-commit lines 85-87
    public static <T> List<Keyframe<T>> parseSamples(JsonReader dataReader, LottieComposition dataSpec, ValueParser<T> sampleFactory) throws IOException {
        // Lottie's KeyframesParser.parse takes a scale factor and a multi-dimensional flag.
        // Passing 1.0f keeps parsed values unscaled, and false keeps the single-dimension mode.
        return KeyframesParser.parse(dataReader, dataSpec, 1.0f, sampleFactory, false);
    }
// ---- app/util3/AppUtils.java, first-commit lines 89-91
    public static AnimatableColorValue parseSampleList(JsonReader dataReader, LottieComposition dataSpec) throws IOException {
        // Colors go through parseSamples, so they are parsed at scale 1.0 and never multiplied by
        // the screen density.
        return new AnimatableColorValue(parseSamples(dataReader, dataSpec, ColorParser.INSTANCE));
    }
// ---- app/util3/AppUtils.java, first-commit lines 101-103
    public static AnimatableIntegerValue parseSampleSequence(JsonReader dataReader, LottieComposition dataSpec) throws IOException {
        // Integer samples are also unscaled, so for example 50 in the JSON stays 50 in the
        // animatable value.
        return new AnimatableIntegerValue(parseSamples(dataReader, dataSpec, IntegerParser.INSTANCE));
    }
// ---- app/util3/AppUtils.java, first-commit lines 105-107
    public static AnimatablePointValue parseScaledSampleSet(JsonReader dataReader, LottieComposition dataSpec) throws IOException {
        // This call bypasses parseSamples so it can multiply points by Utils.dpScale() and turn
        // the multi-dimensional flag on. Both of these differ from the helpers above.
        return new AnimatablePointValue(KeyframesParser.parse(dataReader, dataSpec, Utils.dpScale(), PointFParser.INSTANCE, true));
    }
