/*
 * Holds the about screen's UI functions and a painter helper. AboutScreen reads the layout
 * direction from the activity and hands an AboutScreenContent to i1_2.a. That content calls
 * SessionSection, which builds one AboutItem wired to OpenLicenseAction. Each function opened with
 * parentComposer.a registers a wrapper with the D() result, and that wrapper replays the call with
 * the same arguments and the low bit of changed set.
 */
package about;

import a1.t_2;

import android.content.Context;
import android.content.res.Configuration;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.k1;
import androidx.compose.ui.platform.o0_2;
import androidx.compose.ui.platform.s1_2;

import b0.i1_2;
import b0.z2_2;

import fa.p_2;
import fa.q_2;
import fa.r_2;

import g0.q1_2;

import h1.n_2;

import j1.a_2$a_3$c;

import w.k0_2;
import w.m0_2;
import w.x_2;

public final class AboutScreenKt {
    /**
     * Shown verbatim under the first session title by AboutScreenContent.
     */
    public static final String SESSION_VERSION = "01.0.2.043-rel";

    /**
     * changed carries per-argument bits, 0xe for str and 0x70 for action, and defaults bit 1 or 2
     * marks str or action as not supplied. A missing action becomes NoOpAction.instance, and the
     * restart lambda replays the call with the same str, resolved action and defaults.
     */
    public static final void AboutItem(
            final String str,
            fa.a_2<? extends Object> action,
            g0.h_2 parentComposer,
            final int changed,
            final int defaults) {
        int changed$iv = changed;
        final g0.h_2 composer = parentComposer.a(2022884615);
        // Defaults bit 1 sets the str bits to 6. Otherwise, if the caller left the 0xe bits at 0,
        // they become 4 when composer.C(str) is true and 2 when it is false.
        if ((defaults & 1) != 0) {
            changed$iv = changed | 6;
        } else if ((changed & 0xe) == 0) {
            changed$iv = (composer.C(str) ? 4 : 2) | changed;
        }
        final int defaultsInvalid = defaults & 2;
        fa.a_2 action$iv;
        // The action bits follow the same scheme in the 0x70 field: 48 when defaults bit 2 is set,
        // else 32 or 16 from composer.C(action) when the caller gave none.
        if (defaultsInvalid != 0) {
            changed$iv |= 48;
            action$iv = action;
        } else if ((changed & 0x70) == 0) {
            action$iv = action;
            changed$iv |= composer.C(action) ? 32 : 16;
        } else {
            action$iv = action;
        }
        // The body is skipped only when changed$iv & 0x5b equals 0x12 and composer.j() is true.
        // With changed 0 and defaults 0, C(str) and C(action) both false give 2 | 16 = 0x12, so
        // j() decides. C(str) true gives 0x14, which masks to 0x10; 0x10 XOR 0x12 = 2, which
        // forces the body.
        if ((((changed$iv & 0x5b) ^ 0x12) != 0) || !composer.j()) {
            if (defaultsInvalid != 0) {
                // The substitution is done inside the body; the restart lambda passes defaults on,
                // so it repeats on each replayed call.
                action$iv = NoOpAction.instance;
            }
            r0.f_2.a_2 companion = r0.f_2.a_2.h;
            r0.f_2 modifier$iv = k0_2.f();
            composer.k(1157296644);
            // A new RememberedClick is built and stored with composer.e only when C reports the
            // action as changed or s() returns the g0.h_2.a_2.b marker. Otherwise the stored
            // wrapper is reused, so the same click object is kept while the action is unchanged.
            boolean invalid = composer.C(action$iv);
            Object rememberedValue$iv = composer.s();
            if (invalid || rememberedValue$iv == g0.h_2.a_2.b) {
                final fa.a_2 onClickRemembered = action$iv;
                final class RememberedClick extends ga.i_2 implements fa.a_2 {
                    @Override
                    public final Object k() {
                        onClickRemembered.k();
                        return v9.m_2.a;
                    }

                    public RememberedClick() {
                        super(0);
                    }
                }
                rememberedValue$iv = new RememberedClick();
                composer.e(rememberedValue$iv);
            }
            composer.q();
            final fa.a_2 onClick = (fa.a_2)rememberedValue$iv;
            i7.b_2.h(onClick, "onClick");
            r0.f_2 clearedOnClick = r0.e_2.a(modifier$iv, new t.e_2(true, null, null, onClick));
            String tag = "btn_about_screen_license";
            r0.f_2 onClickModifier = k1.a(clearedOnClick, tag);
            composer.k(-1989997165);
            w.c_2 verticalArrangement = w.c_2.a;
            n_2 rowMeasurePolicy = x_2.a(
                    w.c_2.b,
                    r0.a_2.a_3.d,
                    composer);
            composer.k(1376089394);
            y1.b_2 density = (y1.b_2)composer.g(o0_2.e_4);
            y1.i_2 layoutDirection = (y1.i_2)composer.g(o0_2.j_3);
            s1_2 viewConfiguration = (s1_2)composer.g(o0_2.n_3);
            a_2$a_3$c setMeasurePolicy = j1.a_2.a_3.e_4;
            q_2 rowMaterializer = h1.k_2.a(onClickModifier);
            // This is the same B() guard used by the layouts in AboutScreenContent; the row and
            // the inner column below each repeat the i, G(), w(), f2.d_2.b and v() sequence.
            if (!(composer.B() instanceof g0.d_2)) {
                r5.a_2.v();
                throw null;
            }
            composer.i();
            if (composer.G()) {
                composer.p(j1.a_2.a_3.b_4);
            } else {
                composer.L();
            }
            composer.w();
            f2.d_2.b(composer, rowMeasurePolicy, setMeasurePolicy);
            f2.d_2.b(composer, density, j1.a_2.a_3.d_4);
            f2.d_2.b(composer, layoutDirection, j1.a_2.a_3.f);
            f2.d_2.b(composer, viewConfiguration, j1.a_2.a_3.g);
            composer.v();
            g0.s1_2 updaterScope = new g0.s1_2(composer);
            ((n0.b_2)(Object)rowMaterializer).Q(updaterScope, composer, 0x0);
            composer.k(2058660585);
            composer.k(-326682362);
            r0.f_2 columnModifier = androidx.activity.m_2.w(companion, 0.0f, 12, 1);
            composer.k(-1113030915);
            n_2 columnMeasurePolicy = w.k_2.a(composer);
            composer.k(1376089394);
            y1.b_2 columnDensity = (y1.b_2)composer.g(o0_2.e_4);
            y1.i_2 columnLayoutDirection = (y1.i_2)composer.g(o0_2.j_3);
            s1_2 columnViewConfiguration = (s1_2)composer.g(o0_2.n_3);
            q_2 columnMaterializer = h1.k_2.a(columnModifier);
            if (!(composer.B() instanceof g0.d_2)) {
                r5.a_2.v();
                throw null;
            }
            composer.i();
            if (composer.G()) {
                composer.p(j1.a_2.a_3.b_4);
            } else {
                composer.L();
            }
            composer.w();
            f2.d_2.b(composer, columnMeasurePolicy, setMeasurePolicy);
            f2.d_2.b(composer, columnDensity, j1.a_2.a_3.d_4);
            f2.d_2.b(composer, columnLayoutDirection, j1.a_2.a_3.f);
            f2.d_2.b(composer, columnViewConfiguration, j1.a_2.a_3.g);
            composer.v();
            g0.s1_2 columnScope = new g0.s1_2(composer);
            ((n0.b_2)(Object)columnMaterializer).Q(columnScope, composer, 0x0);
            composer.k(2058660585);
            composer.k(276693625);
            r0.f_2 textModifier = androidx.activity.m_2.w(companion, 0x20, 0.0f, 2);
            x1.c_2 textDecoration = x1.c_2.c;
            long fontSize = b0.n_2.N(14);
            z2_2.b(
                    str,
                    textModifier,
                    ((e0.a_2)composer.g(e0.b_2.a_5)).n(),
                    fontSize,
                    null,
                    null,
                    null,
                    0x0,
                    textDecoration,
                    null,
                    0x0,
                    0x0,
                    false,
                    0x0,
                    null,
                    null,
                    composer,
                    changed$iv & 0xe | 0x6000c30,
                    0x0,
                    0xfef0);
            // There are ten closing calls: the first five close the inner column (q, q, r, q, q)
            // and the next five close the row, each in reverse order of its openings.
            composer.q();
            composer.q();
            composer.r();
            composer.q();
            composer.q();
            composer.q();
            composer.q();
            composer.r();
            composer.q();
            composer.q();
        } else {
            composer.h();
        }
        q1_2 endRestartGroup = composer.D();
        if (endRestartGroup != null) {
            // restartAction is the resolved action$iv, so it is NoOpAction.instance only when the
            // body ran with defaults bit 2 set.
            final fa.a_2 restartAction = action$iv;
            final class AboutItemRecompose extends ga.i_2 implements p_2 {
                @Override
                public final Object T(Object innerComposer, Object innerChanged) {
                    g0.h_2 recomposer = (g0.h_2)innerComposer;
                    ((Number)innerChanged).intValue();
                    // changed | 0x1 leaves the 0xe and 0x70 fields alone, so with changed 0 the
                    // replay sends 1 and the C checks run again; innerChanged is unboxed but not
                    // used.
                    AboutScreenKt.AboutItem(
                            str,
                            restartAction,
                            recomposer,
                            changed | 0x1,
                            defaults);
                    return v9.m_2.a;
                }

                public AboutItemRecompose() {
                    super(2);
                }
            }
            endRestartGroup.a(new AboutItemRecompose());
        }
    }

    /**
     * There is no skip check: each call reads the configuration and calls i1_2.a, then registers
     * AboutActivityWrapper with the same activity and changed.
     */
    public static final void AboutScreen(ComponentActivity activity,
                                         g0.h_2 parentComposer,
                                         int changed) {
        final g0.h_2 composer = parentComposer.a(-1737142921);
        Configuration configuration = activity.getResources().getConfiguration();
        // 1 is the right-to-left value of Configuration.getLayoutDirection(); AboutScreenContent
        // passes this flag on to pick the back icon.
        final boolean isRtl = configuration.getLayoutDirection() == 0x1;
        i1_2.a(
                null,
                null,
                null,
                null,
                null,
                null,
                0x0,
                false,
                null,
                false,
                null,
                0.0f,
                0x0,
                0x0,
                0x0,
                ((e0.a_2)composer.g(e0.b_2.a_5)).w(),
                0x0,
                (q_2)b0.n_2.D(composer, -819893033, new AboutScreenContent(isRtl, activity)),
                composer,
                0x0,
                0xc00000,
                0x17fff);
        q1_2 scopeUpdate = composer.D();
        if (scopeUpdate != null) {
            scopeUpdate.a(new AboutActivityWrapper(activity, changed));
        }
    }

    public static final void SessionSection(g0.h_2 parentComposer, int changed) {
        g0.h_2 composer = parentComposer.a(677841751);
        // Any non-zero changed forces the body; only 0 together with composer.j() true skips to
        // h(). SessionSectionWrapper replays with changed | 1, so replays always run the body.
        if (changed != 0 || !composer.j()) {
            r0.f_2.a_2 modifier$iv = r0.f_2.a_2.h;
            r0.f_2 spacerModifier = k0_2.g(modifier$iv, 20.0f);
            m0_2.a(spacerModifier, composer, 0x6);
            r0.f_2 titleModifier = androidx.activity.m_2.v(modifier$iv, 32.0f, 10.0f);
            String titleText = androidx.activity.m_2.F(
                    com.motorola.mdmclient.rel.R.string.about_session_title_2,
                    composer);
            long titleSize = b0.n_2.N(20);
            long titleColor = ((e0.a_2)composer.g(e0.b_2.a_5)).n();
            s1.g_2.a_2 weightCompanion = s1.g_2.i;
            z2_2.b(
                    titleText,
                    titleModifier,
                    titleColor,
                    titleSize,
                    null,
                    s1.g_2.n,
                    null,
                    0x0,
                    null,
                    null,
                    0x0,
                    0x0,
                    false,
                    0x0,
                    null,
                    null,
                    composer,
                    0x30c30,
                    0x0,
                    0xffd0);
            // The Context is read from the composer under x_2.b_4, and a new OpenLicenseAction is
            // built on every body run, so AboutItem's C(action) check decides whether its
            // remembered wrapper is rebuilt.
            Context context = (Context)composer.g(androidx.compose.ui.platform.x_2.b_4);
            OpenLicenseAction openLicense = new OpenLicenseAction(context);
            AboutItem(
                    androidx.activity.m_2.F(
                            com.motorola.mdmclient.rel.R.string.about_session_2_content_1_description,
                            composer),
                    openLicense,
                    composer,
                    0x0,
                    0x0);
        } else {
            composer.h();
        }
        q1_2 scopeUpdate = composer.D();
        if (scopeUpdate != null) {
            scopeUpdate.a(new SessionSectionWrapper(changed));
        }
    }

    /**
     * The painter is created once, when s() returns the g0.h_2.a_2.b marker, and reused
     * afterwards. Each call updates its size and content from item, and a wrapper built from
     * item's tint and blend mode goes to composer.f.
     */
    public static final a1.q_2 rememberIconPainter(a1.c_2 item, g0.h_2 composer) {
        i7.b_2.h(item, "<this>");
        composer.k(213666627);
        float defaultWidth = item.b;
        float defaultHeight = item.c;
        float viewportWidth = item.d;
        float viewportHeight = item.e;
        String name = item.a;
        long colorFilterTint = item.g;
        int colorFilterBlendMode = item.h;
        n0.a_2 content = b0.n_2.D(composer, -819892614, new PaddedContent(item));
        composer.k(-1998940692);
        y1.b_2 density = (y1.b_2)composer.g(o0_2.e_4);
        float widthPx = density.D(defaultWidth);
        float heightPx = density.D(defaultHeight);
        // A NaN viewport falls back to the pixel size: viewportWidth NaN with widthPx 72 gives
        // targetWidth 72, while viewportWidth 24 keeps 24.
        float targetWidth = Float.isNaN(viewportWidth) ? widthPx : viewportWidth;
        float targetHeight = Float.isNaN(viewportHeight) ? heightPx : viewportHeight;
        composer.k(-1998939971);
        composer.k(-3687241);
        Object rememberedValue = composer.s();
        // No key is compared, so a different item keeps the existing painter and only its fields
        // change below.
        if (rememberedValue == g0.h_2.a_2.b) {
            rememberedValue = new a1.q_2();
            composer.e(rememberedValue);
        }
        composer.q();

        a1.q_2 painter = (a1.q_2)rememberedValue;
        long size = e.b_2.c(widthPx, heightPx);
        painter.f.setValue(new v0.f_2(size));
        painter.f(name, targetWidth, targetHeight, (r_2)content, composer, 0x8c00);
        composer.q();
        t_2 tintWrapper = new t_2(painter, colorFilterTint, colorFilterBlendMode);
        composer.k(-1288466761);
        composer.f(tintWrapper);
        composer.q();
        // These close the k(-1998940692) and k(213666627) openings in that order; the painter, not
        // tintWrapper, is returned.
        composer.q();
        composer.q();
        return painter;
    }
}
