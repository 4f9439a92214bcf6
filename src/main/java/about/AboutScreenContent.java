/*
 * Lays out the body of the about screen on the composer that Q receives. The layout is a column
 * whose modifier carries a remembered scroll state, holding a leading m0_2.a element, a top bar
 * with the back control, the about title, an inner column with the first session title and
 * SESSION_VERSION, and then SessionSection. AboutScreen passes an instance, keyed -819893033
 * through b0.n_2.D, as the content of i1_2.a. The isRtl flag and activity captured at construction
 * go unchanged to BackButtonContent. Each k and i call opened for a column is closed later by a
 * matching q or r call, so the call order is fixed.
 */
package about;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.o0_2;
import androidx.compose.ui.platform.s1_2;

import b0.z2_2;

import fa.p_2;
import fa.q_2;

import g0.e2_2;

import h1.n_2;

import j1.a_2$a_3$c;

import t.a1_2;
import t.s0_2;
import t.t0_2;
import t.z0_2;

import w.k0_2;
import w.m0_2;
import w.s_2;

public final class AboutScreenContent extends ga.i_2 implements q_2 {
    public final ComponentActivity activity;
    public final boolean isRtl;

    @Override
    public final Object Q(Object arg0, Object arg1, Object arg2) {
        r0.f_2 padding;
        g0.h_2 composer = (g0.h_2)arg1;
        int changed = ((Number)arg2).intValue();
        i7.b_2.h((s_2)arg0, "it");
        // The body runs unless changed & 0x51 equals exactly 0x10 and composer.j() is true. For
        // example, changed 0x10 gives 0x10 ^ 0x10 = 0 and leaves the choice to j(), while 0x11
        // gives 1 and always runs the body. The skip path only calls composer.h().
        if (((changed & 0x51) ^ 0x10) != 0 || !composer.j()) {
            r0.f_2.a_2 companion2 = r0.f_2.a_2.h;
            r0.f_2 fillModifier = k0_2.e(companion2);
            float scrollPadding = s0_2.a;
            composer.k(122203352);
            a1_2 scrollState = (a1_2)f8.b_2.g(new Object[0], a1_2.g, new t0_2(0), composer);
            composer.q();
            i7.b_2.h(fillModifier, "<this>");
            i7.b_2.h(scrollState, "state");
            r0.f_2 baseModifier = r0.e_2.a(fillModifier, new z0_2(scrollState, true, null, false));
            // 0x14 is 20; it is reused for the outer padding, the title's first padding value and
            // the session title's padding.
            int contentPadding = 0x14;
            r0.f_2 scrollableModifier = androidx.activity.m_2.w(baseModifier, 0.0f, (float)contentPadding, 0x1);
            boolean isRtlLayout = isRtl;
            ComponentActivity capturedActivity = activity;
            composer.k(-1113030915);
            w.c_2 arrangement = w.c_2.a;
            n_2 columnPolicy = w.k_2.a(composer);
            composer.k(1376089394);
            y1.b_2 density = (y1.b_2)composer.g(o0_2.e_4);
            y1.i_2 layoutDirection = (y1.i_2)composer.g(o0_2.j_3);
            s1_2 viewConfiguration = (s1_2)composer.g(o0_2.n_3);
            a_2$a_3$c materializeWithLayout = j1.a_2.a_3.e_4;
            q_2 layoutMaterializer = h1.k_2.a(scrollableModifier);
            // Any B() result other than a g0.d_2 leads to r5.a_2.v() and then throw null, which
            // raises a NullPointerException if v() returns, so nothing after it runs.
            if (!(composer.B() instanceof g0.d_2)) {
                r5.a_2.v();
                throw null;
            } else {
                composer.i();
                if (composer.G()) {
                    composer.p(j1.a_2.a_3.b_4);
                } else {
                    composer.L();
                }
                composer.w();
                // Between w() and v(), the four f2.d_2.b calls pair the policy, density, layout
                // direction and view configuration read above with their j1.a_2.a_3 keys; the
                // inner column below and AboutItem repeat this sequence.
                f2.d_2.b(composer, columnPolicy, materializeWithLayout);
                f2.d_2.b(composer, density, j1.a_2.a_3.d_4);
                f2.d_2.b(composer, layoutDirection, j1.a_2.a_3.f);
                f2.d_2.b(composer, viewConfiguration, j1.a_2.a_3.g);
                composer.v();
                ((n0.b_2)(Object)layoutMaterializer).Q(new g0.s1_2(composer), composer, 0x0);
                composer.k(2058660585);
                composer.k(276693625);
                m0_2.a(k0_2.g(companion2, 0x30), composer, 0x6);
                w0.m_2.a_2 titleTypography = w0.m_2.b;
                long topBarColor = w0.m_2.g;
                r0.f_2 topBarModifier = k0_2.f();
                AboutComposables composableLambdaRem = AboutComposables.INSTANCE;
                // cachedLambda, which renders EmptyTextContent, fills the first slot, and the back
                // control lambda keyed -819893576 fills the third; that lambda receives the isRtl
                // and activity copied into locals above.
                b0.c_2.b(
                        (p_2)AboutComposables.cachedLambda,
                        topBarModifier,
                        (p_2)b0.n_2.D(
                                composer,
                                -819893576,
                                new BackButtonContent(isRtlLayout, capturedActivity)),
                        null,
                        topBarColor,
                        0x0,
                        0x0,
                        composer,
                        1597878,
                        0x28);
                r0.f_2 titleModifier = androidx.activity.m_2.v(companion2, (float)contentPadding, (float)0xa);
                String headerText = androidx.activity.m_2.F(
                        com.motorola.mdmclient.rel.R.string.about_title,
                        composer);
                long titleSize = b0.n_2.N(0x1c);
                s1.g_2.a_2 regularWeightCompanion = s1.g_2.i;
                s1.g_2 titleWeight;
                // Both locals start as s1.g_2.m; titleWeight is later reassigned to s1.g_2.n for
                // the session title, while bodyWeight keeps m for the version text.
                s1.g_2 bodyWeight = titleWeight = s1.g_2.m;
                e2_2 contentColorLocal = e0.b_2.a_5;
                long disabledColor = ((e0.a_2)composer.g(contentColorLocal)).n();
                z2_2.b(
                        headerText, titleModifier, disabledColor, titleSize, null, titleWeight, null, 0x0,
                        null, null, 0x0, 0x0, false, 0x0, null, null, composer, 0x30c00,
                        0x0, 0xffd0);
                padding = androidx.activity.m_2.w(k0_2.f(), 32.0f, 0.0f, 0x2);
                // The inner column repeats the outer one's keys -1113030915 and 1376089394, its
                // B() guard, its G() branch and its f2.d_2.b sequence, but uses rowModifier (32
                // and 0) instead.
                composer.k(-1113030915);
                columnPolicy = w.k_2.a(composer);
                composer.k(1376089394);
                density = (y1.b_2)composer.g(o0_2.e_4);
                layoutDirection = (y1.i_2)composer.g(o0_2.j_3);
                viewConfiguration = (s1_2)composer.g(o0_2.n_3);
                r0.f_2 rowModifier = padding;
                q_2 layoutMaterializer2 = h1.k_2.a(rowModifier);
                if (!(composer.B() instanceof g0.d_2)) {
                    r5.a_2.v();
                    throw null;
                } else {
                    composer.i();
                    if (composer.G()) {
                        composer.p(j1.a_2.a_3.b_4);
                    } else {
                        composer.L();
                    }
                    composer.w();
                    f2.d_2.b(composer, columnPolicy, j1.a_2.a_3.e_4);
                    f2.d_2.b(composer, density, j1.a_2.a_3.d_4);
                    f2.d_2.b(composer, layoutDirection, j1.a_2.a_3.f);
                    f2.d_2.b(composer, viewConfiguration, j1.a_2.a_3.g);
                    composer.v();
                    g0.s1_2 materializeScope = new g0.s1_2(composer);
                    ((n0.b_2)(Object)layoutMaterializer2).Q(materializeScope, composer, 0x0);
                    composer.k(2058660585);
                    composer.k(276693625);
                    padding = androidx.activity.m_2.w(companion2, 0.0f, (float)contentPadding, 0x1);
                    headerText = androidx.activity.m_2.F(
                            com.motorola.mdmclient.rel.R.string.about_session_title_1,
                            composer);
                    titleSize = b0.n_2.N(20);
                    disabledColor = ((e0.a_2)composer.g(contentColorLocal)).n();
                    titleWeight = s1.g_2.n;
                    z2_2.b(
                            headerText, padding, disabledColor, titleSize, null, titleWeight, null, 0x0,
                            null, null, 0x0, 0x0, false, 0x0, null, null, composer, 0x30c30,
                            0x0, 0xffd0);
                    padding = androidx.activity.m_2.w(companion2, 0.0f, 0x1, 0x1);
                    disabledColor = ((e0.a_2)composer.g(contentColorLocal)).n();
                    // SESSION_VERSION is a literal rather than a string resource, and it is shown
                    // at size 14 (0xe) with bodyWeight.
                    z2_2.b(
                            AboutScreenKt.SESSION_VERSION, padding, disabledColor,
                            b0.n_2.N(0xe), null, bodyWeight, null, 0x0, null, null, 0x0, 0x0,
                            false, 0x0, null, null, composer, 0x30c30, 0x0, 0xffd0);
                    // These calls close the inner column in reverse order: q and q for the two k
                    // calls after v(), r for i(), then q and q for the two k calls before i().
                    // Dropping or reordering one breaks the pairing.
                    composer.q();
                    composer.q();
                    composer.r();
                    composer.q();
                    composer.q();
                    // SessionSection comes after the inner column is closed but before the outer
                    // one is, so both share the outer column as parent.
                    AboutScreenKt.SessionSection(composer, 0x0);
                    composer.q();
                    composer.q();
                    composer.r();
                    composer.q();
                    composer.q();
                }
            }
        } else {
            composer.h();
        }
        return v9.m_2.a;
    }

    public AboutScreenContent(boolean z, ComponentActivity componentActivity) {
        super(3);
        this.isRtl = z;
        this.activity = componentActivity;
    }
}
