/*
 * Emits one composed item node for a given index. It keeps a pager state, a content scope, a paint
 * factory and a snapshot supplier across calls, and wraps them in an item layout modifier. It then
 * writes the node's measure policy, locals, key hash and modifier, and finally runs the caller's
 * content inside the node.
 */
package expo.ui.render;

import F1.M_2;
import F1.v0_2;

import v2.U_2;

public final class ComposeNodeWriter implements Fi.n_2 {
  public final RenderContext scope;
  public final LayoutHolder holder;
  public final Q1.f_2 modifierSource;

  public ComposeNodeWriter(RenderContext renderContext, LayoutHolder layoutHolder, Q1.f_2 modifierSource) {
    this.scope = renderContext;
    this.holder = layoutHolder;
    this.modifierSource = modifierSource;
  }

  @Override
  public final Object g(Object itemScopeArg, Object indexArg, Object composerArg, Object changedArg) {
    e1.u_2 itemScope = (e1.u_2) itemScopeArg;
    Integer index = (Integer) indexArg;
    int indexValue = index;
    F1.n_2 composer = (F1.n_2) composerArg;
    int changed = (Integer) changedArg;
    M_2 composerImpl = (M_2) composer;
    // A read equal to the sentinel `empty` means nothing is stored yet, so the object is created
    // and written back with h0. The casts below assume these reads happen in this same order on
    // every call.
    Object rememberedState = composerImpl.L();
    F1.e_2 empty = F1.m.a;
    if (rememberedState == empty) {
      rememberedState = new PagerState();
      composerImpl.h0(rememberedState);
    }
    PagerState pagerState = (PagerState) rememberedState;
    Object rememberedScope = composerImpl.L();
    if (rememberedScope == empty) {
      rememberedScope = new ContentScope();
      composerImpl.h0(rememberedScope);
    }
    ContentScope contentScope = (ContentScope) rememberedScope;
    Object rememberedPaint = composerImpl.L();
    if (rememberedPaint == empty) {
      // The paint factory is built from the pager state remembered just above, so both share one
      // state object.
      rememberedPaint = new CachedPaintFactory(pagerState);
      composerImpl.h0(rememberedPaint);
    }
    CachedPaintFactory paintFactory = (CachedPaintFactory) rememberedPaint;
    LayoutHolder holder = this.holder;
    boolean holderChanged = composerImpl.f(holder);
    Object rememberedSupplier = composerImpl.L();
    // The supplier is rebuilt whenever f reports that the holder changed, so it never keeps
    // reading a replaced holder's snapshot.
    if (holderChanged || rememberedSupplier == empty) {
      rememberedSupplier = new DelegatingSupplier(holder, 0);
      composerImpl.h0(rememberedSupplier);
    }
    Fi.a_2 snapshotSupplier = (Fi.a_2) rememberedSupplier;
    // Unlike the remembered values, the item layout is created fresh on every call.
    ItemLayout itemLayout = new ItemLayout(snapshotSupplier, scope, indexValue, pagerState, paintFactory);
    W1.r_2 modifier = v2.C_2.j(W1.o_2.w, itemLayout);
    U_2 measurePolicy = Z0.r_2.d(W1.b_2.w, false);
    int compositeKeyHash = Long.hashCode(composerImpl.T);
    v0_2 localMap = composerImpl.l();
    W1.r_2 materializedModifier = W1.a_2.c(composer, modifier);
    x2.h_2.r0.getClass();
    x2.f_2 nodeFactory = x2.g_2.b;
    composerImpl.a0();
    if (composerImpl.S) {
      composerImpl.k(nodeFactory);
    } else {
      composerImpl.k0();
    }
    F1.h_2.B(composer, measurePolicy, x2.g_2.f);
    F1.h_2.B(composer, localMap, x2.g_2.e);
    F1.h_2.B(composer, compositeKeyHash, x2.g_2.g);
    F1.h_2.x(composer, x2.g_2.h);
    F1.h_2.B(composer, materializedModifier, x2.g_2.d);
    // Only bits 0x70 of the incoming flags reach the content; for example, 0x7F becomes 0x70.
    Integer contentChanged = changed & 0x70;
    modifierSource.g(contentScope, index, composer, contentChanged);
    composerImpl.p(true);
    return qi.z_2.a;
  }
}
