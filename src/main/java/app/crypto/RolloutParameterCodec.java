/*
 * Groups several unrelated helpers: an installer-name lookup, small tables that turn ints into
 * codes or names, UTF-8 encoding of a report, and JSON parsing of a rollout assignment. The parse
 * path reads one JSON object field by field into a builder. It checks the nested rolloutVariant
 * object on its own, skips unknown fields, and leaves the final checks to the builder's build
 * call. The constructor ignores its argument, so every instance behaves the same.
 */
package app.crypto;

import android.content.Context;
import android.util.JsonReader;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.nio.charset.Charset;

import encoding.JsonEncoder;
import functions.Mapping;
import model.Report;
import model.RolloutAssignment;
import model.RolloutVariant;
import rollouts.RolloutSerializer;
import transport.Transformer;
import versions.VersionComponent;

public final class RolloutParameterCodec implements VersionComponent.Extractor, Mapping.Mapper, RolloutSerializer.Reader, Transformer {

    public RolloutParameterCodec(int i) {
    }

    @Override
    public String getInstallerName(Context context) {
        // The package manager returns null when no installer is recorded for this app; in that
        // case the method returns an empty string instead of passing null to the formatter.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    /**
     * Shifts 0..6 up by one, so 3 gives 4; any other input, including negatives, gives 0.
     */
    public static int ordinalToCode(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static void doNothing() {
    }

    /**
     * Accepts 1..7, which is the range ordinalToCode produces for inputs 0..6. Any other value,
     * including 0, reaches throw null and raises a NullPointerException.
     */
    public static String matchTypeName(int i) {
        if (i == 1) {
            return "UNKNOWN_MATCH_TYPE";
        }
        if (i == 2) {
            return "REGEXP";
        }
        if (i == 3) {
            return "BEGINS_WITH";
        }
        if (i == 4) {
            return "ENDS_WITH";
        }
        if (i == 5) {
            return "PARTIAL";
        }
        if (i == 6) {
            return "EXACT";
        }
        if (i == 7) {
            return "IN_LIST";
        }
        throw null;
    }

    /**
     * An unknown value returns the four-letter text "null", not a null reference.
     */
    public static String modeName(int i) {
        if (i == 1) {
            return "meet";
        }
        if (i == 2) {
            return "slice";
        }
        return "null";
    }

    /**
     * Values 1 to 4 map to state names; anything else returns the text "null".
     */
    public static String stateName(int i) {
        if (i == 1) {
            return "IDLE";
        }
        if (i == 2) {
            return "QUEUING";
        }
        if (i == 3) {
            return "QUEUED";
        }
        if (i == 4) {
            return "RUNNING";
        }
        return "null";
    }

    @Override
    public Object apply(Object obj) {
        Report report = (Report) obj;
        // Encodes the report with the shared encoder and returns the text as UTF-8 bytes.
        return RolloutSerializer.encoder.encode(report).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        JsonEncoder encoder = RolloutSerializer.encoder;
        RolloutAssignment.Builder builder = new RolloutAssignment.Builder();
        // The reader must be positioned at the start of an object. Fields may come in any order,
        // and a repeated field overwrites the earlier value in the builder.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "parameterKey": {
                    String parameterKey = jsonReader.nextString();
                    if (parameterKey == null) {
                        throw new NullPointerException("Null parameterKey");
                    }
                    builder.parameterKey = parameterKey;
                    continue;
                }
                case "templateVersion":
                    // nextLong also accepts a string that holds a number, and throws if the value
                    // does not fit in a long.
                    builder.templateVersion = jsonReader.nextLong();
                    continue;
                case "rolloutVariant": {
                    jsonReader.beginObject();
                    // Both ids start as null so that a field absent from the nested object can be
                    // detected once it closes.
                    String rolloutId = null;
                    String variantId = null;
                    while (jsonReader.hasNext()) {
                        String field = jsonReader.nextName();
                        if (!field.equals("variantId")) {
                            if (!field.equals("rolloutId")) {
                                // Any field other than the two ids is skipped, along with any
                                // nested content it holds.
                                jsonReader.skipValue();
                                continue;
                            }
                            rolloutId = jsonReader.nextString();
                            if (rolloutId == null) {
                                throw new NullPointerException("Null rolloutId");
                            }
                            continue;
                        }
                        variantId = jsonReader.nextString();
                        if (variantId == null) {
                            throw new NullPointerException("Null variantId");
                        }
                    }
                    jsonReader.endObject();
                    // Lists every missing id before failing; an object with neither id gives
                    // "Missing required properties: rolloutId variantId".
                    String missing;
                    if (rolloutId == null) {
                        missing = " rolloutId";
                    } else {
                        missing = "";
                    }
                    if (variantId == null) {
                        missing = missing.concat(" variantId");
                    }
                    if (!missing.isEmpty()) {
                        throw new IllegalStateException("Missing required properties:".concat(missing));
                    }
                    builder.rolloutVariant = new RolloutVariant(rolloutId, variantId);
                    continue;
                }
                case "parameterValue": {
                    String parameterValue = jsonReader.nextString();
                    if (parameterValue == null) {
                        throw new NullPointerException("Null parameterValue");
                    }
                    builder.parameterValue = parameterValue;
                    continue;
                }
                default:
                    // Unknown top-level fields are skipped, so extra properties do not stop
                    // parsing.
                    jsonReader.skipValue();
                    continue;
            }
        }
        jsonReader.endObject();
        // Any check for missing top-level fields is left to build.
        return builder.build();
    }
}
