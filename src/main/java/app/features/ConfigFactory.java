/*
 * Builds one of a fixed set of configuration objects on demand, with the branch chosen by the
 * integer passed to the constructor. Each call to invoke runs only the selected branch. Some
 * branches allocate fresh objects, such as random generators, a date formatter, MIME lists, a
 * codec lookup map and lists of resolution groups. Others hand back shared instances or constants,
 * and kind 16 always throws. The kind is the only state, and nothing ties one call to another, so
 * calls need no particular order.
 */
package app.features;

import app.dispatch3.FlagKey;
import app.dispatch3.ComposeUtils;

import app.dispatch3.StateFactory;

import app.codec.CodecKeys;

import app.util.ProfileLevel;
import app.util.ResolutionGroup;
import app.util.VideoResolution;
import app.util.ImageFormat2;
import app.util.QualityLevel;

import app.util.CollectionsUtil;

import app.config.ConfigHolder;

import com.facebook.imageutils.BitmapUtil;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlags;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests;
import com.swmansion.gesturehandler.RNGestureHandlerPackage;

import app.mime.MimeTypeRegistry;

import app.concurrent.ExecutionContext;
import app.concurrent.DispatcherDefaults;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.Pair;

import media.CodecMap;

import app.table.ResolutionTable;

import app.serialization.DefaultAdapter;
import app.serialization.StreamSerializer;
import app.serialization.ListSerializer;
import app.serialization.MapSerializer;
import app.serialization.SetSerializer;

import app.collections.ListUtils;
import app.collections.EmptyCollection;
import app.collections.MapUtils;

import app.registry.PlatformRegistry;
import app.registry.ModuleRegistry;

import app.buffer.ByteBuffer2;

import app.ui.FloatSetting;
import app.ui.DefaultFloatSetting;
import app.ui.FlagSetting;
import app.ui.ResultSetting;

import app.function.Supplier;

import media.CodecConstants;

import app.builder.BuilderJoiner;

import app.support2.Dispatcher;

import app.locals.LocalDefaults;

import app.surface.SurfaceCombinations;

import app.timing.TimeoutOptions;

public final class ConfigFactory implements Supplier {
    /**
     * Selects the branch of invoke and is fixed for the object's lifetime; values 0 to 28 have
     * their own cases and every other value, negatives included, takes the default branch.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        // Objects built inside a case are not cached, so two calls with the same kind allocate
        // twice wherever a case uses new.
        switch  (this.kind) {
            case 0: {
                // Reading the instance forces BitmapUtil to be initialized first
                BitmapUtil util = BitmapUtil.INSTANCE;
                // The buffer size is fixed at 12 and does not depend on anything read above.
                return new ByteBuffer2(12);
            }
            case 1: {
                return RNGestureHandlerPackage.c();
            }
            case 2: {
                // A new generator is returned on every call rather than one shared instance.
                return new SecureRandom();
            }
            case 3: {
                return EmptyCollection.INSTANCE;
            }
            case 4: {
                String primaryVideo = CodecConstants.PRIMARY_VIDEO;
                LinkedHashMap map = new LinkedHashMap();

                // This map was created just above, so the lookup finds nothing; a new inner map is
                // created and stored under key 0, and the registry fills it in place.
                Map map2 = (Map)map.get(Integer.valueOf(0));
                if (map2 == null) {
                    map2 = new LinkedHashMap();
                    map.put(0, map2);
                }
                // Fills the key-0 inner map from the seven video MIME types and the shared video
                // profile list; the same 0 and 22 arguments recur in every registry call below.
                new MimeTypeRegistry(0, map2, 22).apply(ListUtils.listOf(new String[]{"video/avc", "video/mp4v-es", "video/3gpp", CodecConstants.PRIMARY_VIDEO, CodecConstants.EXTRA_VIDEO, CodecConstants.SECONDARY_VIDEO, CodecConstants.TERTIARY_VIDEO}), (List)CodecConstants.videoProfiles.getValue());

                Map map3 = (Map)map.get(Integer.valueOf(1));
                if (map3 == null) {
                    map3 = new LinkedHashMap();
                    map.put(1, map3);
                }
                // Key 1 of the extended map holds the alternate video types with their own profile
                // list, so this codec map has two inner maps.
                new MimeTypeRegistry(1, map3, 22).apply(ListUtils.listOf(new String[]{"video/x-vnd.on2.vp8", CodecConstants.ALT_VIDEO}), (List)CodecConstants.altVideoProfiles.getValue());

                CodecMap codecMap = new CodecMap(map);
                Pair pair = new Pair(CodecKeys.EXTENDED, codecMap);

                // The standard map repeats the key-0 pattern but with only three of the seven
                // video MIME types and no key-1 entry.
                LinkedHashMap standardMap = new LinkedHashMap();
                Map standardVideo = (Map)standardMap.get(Integer.valueOf(0));
                if (standardVideo == null) {
                    standardVideo = new LinkedHashMap();
                    standardMap.put(0, standardVideo);
                }
                new MimeTypeRegistry(0, standardVideo, 22).apply(ListUtils.listOf(new String[]{CodecConstants.PRIMARY_VIDEO, CodecConstants.SECONDARY_VIDEO, CodecConstants.TERTIARY_VIDEO}), (List)CodecConstants.videoProfiles.getValue());
                CodecMap standardCodecMap = new CodecMap(standardMap);
                Pair pair1 = new Pair(CodecKeys.STANDARD, standardCodecMap);

                // Standard-with-alt uses the same three video types under key 0 and adds key 1,
                // but only with ALT_VIDEO, through a singleton list instead of the two-element
                // list used in the extended map.
                LinkedHashMap withAltMap = new LinkedHashMap();
                Map withAltVideo = (Map)withAltMap.get(Integer.valueOf(0));
                if (withAltVideo == null) {
                    withAltVideo = new LinkedHashMap();
                    withAltMap.put(0, withAltVideo);
                }
                new MimeTypeRegistry(0, withAltVideo, 22).apply(ListUtils.listOf(new String[]{CodecConstants.PRIMARY_VIDEO, CodecConstants.SECONDARY_VIDEO, CodecConstants.TERTIARY_VIDEO}), (List)CodecConstants.videoProfiles.getValue());
                Map withAltExtra = (Map)withAltMap.get(Integer.valueOf(1));
                if (withAltExtra == null) {
                    withAltExtra = new LinkedHashMap();
                    withAltMap.put(1, withAltExtra);
                }
                new MimeTypeRegistry(1, withAltExtra, 22).apply(CollectionsUtil.singleton(CodecConstants.ALT_VIDEO), (List)CodecConstants.altVideoProfiles.getValue());
                CodecMap withAltCodecMap = new CodecMap(withAltMap);
                Pair pair2 = new Pair(CodecKeys.STANDARD_WITH_ALT, withAltCodecMap);

                // The minimal map narrows key 0 further, to the primary and secondary video types
                // only.
                LinkedHashMap minimalMap = new LinkedHashMap();
                Map minimalVideo = (Map)minimalMap.get(Integer.valueOf(0));
                if (minimalVideo == null) {
                    minimalVideo = new LinkedHashMap();
                    minimalMap.put(0, minimalVideo);
                }
                new MimeTypeRegistry(0, minimalVideo, 22).apply(ListUtils.listOf(new String[]{CodecConstants.PRIMARY_VIDEO, CodecConstants.SECONDARY_VIDEO}), (List)CodecConstants.videoProfiles.getValue());

                // Six entries in this order: extended, standard, standard-with-alt, minimal, then
                // two built from defaultCodecMap, one per fallback key.
                Pair[] pairArr = new Pair[6];
                pairArr[0] = pair;
                pairArr[1] = pair1;
                pairArr[2] = pair2;
                CodecMap minimalCodecMap = new CodecMap(minimalMap);
                pairArr[3] = new Pair(CodecKeys.MINIMAL, minimalCodecMap);
                // defaultCodecMap is called once per fallback key, so the two fallback entries
                // come from separate calls rather than one shared object.
                CodecMap fallbackAltCodecMap = CodecConstants.defaultCodecMap();
                pairArr[4] = new Pair(CodecKeys.FALLBACK_ALT, fallbackAltCodecMap);
                CodecMap fallbackCodecMap = CodecConstants.defaultCodecMap();
                pairArr[5] = new Pair(CodecKeys.FALLBACK, fallbackCodecMap);
                return MapUtils.mapOf(pairArr);
            }
            case 5: {
                // Kinds 5 and 6 differ only in the audio MIME types listed; each call builds its
                // list again.
                return ListUtils.listOf(new String[]{"audio/mp4a-latm", "audio/3gpp", "audio/amr-wb"});
            }
            case 6: {
                return ListUtils.listOf(new String[]{"audio/vorbis", CodecConstants.ALT_AUDIO});
            }
            case 7: {
                return new SecureRandom();
            }
            case 8: {
                StateFactory state = LocalDefaults.state;
                // The static read above is discarded and this kind always yields null.
                return null;
            }
            case 9: {
                return DefaultAdapter.INSTANCE;
            }
            case 10: {
                return MapSerializer.INSTANCE;
            }
            case 11: {
                return ListSerializer.INSTANCE;
            }
            case 12: {
                return SetSerializer.INSTANCE;
            }
            case 13: {
                return StreamSerializer.INSTANCE;
            }
            case 14: {
                return ReactNativeFeatureFlags.a();
            }
            case 15: {
                return ReactNativeFeatureFlagsForTests.a();
            }
            case 16: {
                // Kind 16 has no value to supply; every call fails with this exception.
                throw new IllegalStateException("CT type can't be obtain as KType");
            }
            case 17: {
                // The quoted 'T' and 'Z' are emitted literally and Locale.US fixes the symbols
                // used, so output looks like yyyy-MM-ddTHH:mm:ssZ with ASCII digits.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                // Setting GMT makes the trailing literal Z match the time actually formatted;
                // without it the default zone would be used while still printing Z. A new
                // formatter per call also means callers never share one SimpleDateFormat instance.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                return simpleDateFormat;
            }
            case 18: {
                // This table value is read but not used in the list built below.
                ResolutionTable table = SurfaceCombinations.table;
                ArrayList arrayList = new ArrayList();
                // The list starts with two single-surface groups, PRIV at 1080p and then PRIV at
                // 720p, before any combined groups.
                ResolutionGroup group = new ResolutionGroup();
                group.add(Dispatcher.createConfig(ImageFormat2.PRIV, VideoResolution.S1080P_16_9, QualityLevel.DEFAULT));
                arrayList.add(group);
                ResolutionGroup group2 = new ResolutionGroup();
                group2.add(Dispatcher.createConfig(ImageFormat2.PRIV, VideoResolution.S720P_16_9, QualityLevel.DEFAULT));
                arrayList.add(group2);
                // Each combine result is appended in call order, so the list order is the 1080p
                // pairs, then the 720p pairs, then the two 4:3 pairs.
                arrayList.addAll(SurfaceCombinations.combine(VideoResolution.S1080P_16_9, VideoResolution.MAXIMUM_16_9));
                arrayList.addAll(SurfaceCombinations.combine(VideoResolution.S1080P_16_9, VideoResolution.UHD));
                arrayList.addAll(SurfaceCombinations.combine(VideoResolution.S1080P_16_9, VideoResolution.S1440P_16_9));
                arrayList.addAll(SurfaceCombinations.combine(VideoResolution.S1080P_16_9, VideoResolution.S1080P_16_9));
                arrayList.addAll(SurfaceCombinations.combine(VideoResolution.S720P_16_9, VideoResolution.MAXIMUM_16_9));
                arrayList.addAll(SurfaceCombinations.combine(VideoResolution.S720P_16_9, VideoResolution.UHD));
                arrayList.addAll(SurfaceCombinations.combine(VideoResolution.S720P_16_9, VideoResolution.S1080P_16_9));
                arrayList.addAll(SurfaceCombinations.combine(VideoResolution.X_VGA, VideoResolution.MAXIMUM_4_3));
                arrayList.addAll(SurfaceCombinations.combine(VideoResolution.S1080P_4_3, VideoResolution.MAXIMUM_4_3));
                return arrayList;
            }
            case 19: {
                ArrayList arrayList = new ArrayList();
                ResolutionGroup group = new ResolutionGroup();
                ProfileLevel level = QualityLevel.DEFAULT;
                // The first group receives the PRIV 1080p config along with a second PRIV 1080p
                // description through addConfigPair.
                BuilderJoiner.addConfigPair(group, Dispatcher.createConfig(ImageFormat2.PRIV, VideoResolution.S1080P_16_9, level), ImageFormat2.PRIV, VideoResolution.S1080P_16_9, level);
                // addAndCreate receives the list and the first group and returns the group filled
                // next; the list here is the same one returned at the end.
                ResolutionGroup group2 = BuilderJoiner.addAndCreate(arrayList, group);
                group2.add(Dispatcher.createConfig(ImageFormat2.PRIV, VideoResolution.S1080P_16_9, level));
                // Pairs PRIV 1080p with PRIV 1440p in one group; group3 below pairs 1080p with UHD
                // in the same way.
                group2.add(Dispatcher.createConfig(ImageFormat2.PRIV, VideoResolution.S1440P_16_9, level));
                arrayList.add(group2);
                ResolutionGroup group3 = new ResolutionGroup();
                group3.add(Dispatcher.createConfig(ImageFormat2.PRIV, VideoResolution.S1080P_16_9, level));
                group3.add(Dispatcher.createConfig(ImageFormat2.PRIV, VideoResolution.UHD, level));
                arrayList.add(group3);
                ResolutionGroup group4 = new ResolutionGroup();
                group4.add(Dispatcher.createConfig(ImageFormat2.PRIV, VideoResolution.S1080P_16_9, level));
                // The last group mixes formats: a PRIV 1080p entry plus a YUV 1080p config joined
                // with a PRIV 1080p description.
                BuilderJoiner.addConfigPair(group4, Dispatcher.createConfig(ImageFormat2.YUV, VideoResolution.S1080P_16_9, level), ImageFormat2.PRIV, VideoResolution.S1080P_16_9, level);
                arrayList.add(group4);
                return arrayList;
            }
            case 20: {
                ExecutionContext context = ConfigHolder.context;
                // The context read above is not used; the result is always the shared DEFAULT
                // value.
                return DispatcherDefaults.DEFAULT;
            }
            case 21: {
                StateFactory entry = PlatformRegistry.entry;
                return null;
            }
            case 22: {
                // Returns the registry's static instance as it is; no object is created here.
                return ModuleRegistry.instance;
            }
            case 23: {
                float value = FloatSetting.value;
                // The float read is discarded and the shared DEFAULT result comes back regardless
                // of it.
                return ResultSetting.DEFAULT;
            }
            case 24: {
                FlagKey key = FlagSetting.key;
                // The flag key read above is discarded; this kind always answers true.
                return Boolean.TRUE;
            }
            case 25: {
                // Wraps new timeout options in a state holder; the arguments are passed exactly as
                // written.
                return ComposeUtils.stateOf(new TimeoutOptions(0L, 7, null));
            }
            case 26: {
                float value = DefaultFloatSetting.value;
                // Returns zero boxed as a Float, not the value read on the line above.
                return 0.0F;
            }
            case 27: {
                // Kinds 27 and 28 and the default branch all call stateOf with false, so they
                // produce the same kind of result.
                return ComposeUtils.stateOf(Boolean.FALSE);
            }
            case 28: {
                return ComposeUtils.stateOf(Boolean.FALSE);
            }
            default: {
                // Any kind without its own case, such as 29 or -1, ends up here.
                return ComposeUtils.stateOf(Boolean.FALSE);
            }
        }
    }

    /**
     * Accepts any int without checking, and the value is used only when invoke is called.
     */
    public ConfigFactory(int v) {
        this.kind = v;
    }
}
