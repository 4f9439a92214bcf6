/*
 * Static helpers for layout and drawing code. The NodeState helpers read and write that object's
 * measured, laidOut, dirty and set flags: markDirty and markOffsetSet write the flags that
 * shouldPlace, isPendingMeasure and getPosition read. Other helpers search a LayoutNode's
 * coordinator chain and parent links, build and test geometry from packed 64-bit values, and test
 * points against paths and ellipses using temporary paths. It also holds small numeric helpers
 * (one-decimal rounding, trailing-zero count, binary search) and a Compose remember helper.
 */
package app.core;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Spanned;

import input.NodeState;

import functions.Function1;

import collection.NodeList;

import properties.PropertyHolder;
import properties.ValueProvider;

import layout.LayoutNode;
import layout.NodeCoordinator;

import java.util.ArrayList;
import java.util.List;

import modifiers.LayoutModifierNode;

import ui.Modifier;

import geometry.CornerRadius;
import geometry.FloatRect;
import geometry.Offset;
import geometry.Size;

import graphics.AndroidPath;
import graphics.ComposePath;
import graphics.GraphicsLayerParams;
import graphics.RectangleShape;
import graphics.Shape;
import graphics.TransformOrigin;

import unit.IntSize;

import runtime.Composer;
import runtime.MutableState;
import runtime.SnapshotStateKt;

import internal.Intrinsics;

public final class LayoutUtilsKt {
    public static Context appContext;
    public static final LayoutUtilsKt INSTANCE = new LayoutUtilsKt();
    public static Boolean sharedFlag;

    public LayoutUtilsKt() {
    }

    public static final boolean isFlagSet(NodeState nodeState) {
        Intrinsics.checkNotNullParameter(nodeState, "<this>");
        return nodeState.flags.set;
    }

    /**
     * Adds offsetSize to position through Offset.translate. With center true the translated offset
     * is always returned. With false, a node whose set flag is on yields Offset.Unspecified
     * instead, which markOffsetSet relies on.
     */
    public static final long getPositionOrCenter(NodeState nodeState, boolean center) {
        long offsetSize;
        long position;
        offsetSize = nodeState.offsetSize;
        position = Offset.translate(nodeState.position, offsetSize);
        if (center) return position;
        return nodeState.flags.set ? Offset.Unspecified : position;
    }

    /**
     * Each edge is cast to int, which truncates toward zero: a right of 5.9 becomes 5 and a left
     * of -1.9 becomes -1.
     */
    public static final Rect toAndroidRect(FloatRect floatRect) {
        Intrinsics.checkNotNullParameter(floatRect, "<this>");
        return new Rect(
                (int) floatRect.left,
                (int) floatRect.top,
                (int) floatRect.right,
                (int) floatRect.bottom);
    }

    /**
     * True only for a node that is measured, not yet laid out and not marked dirty;
     * isMeasuredNotLaidOut is the same test without the dirty check.
     */
    public static final boolean shouldPlace(NodeState nodeState) {
        Intrinsics.checkNotNullParameter(nodeState, "<this>");
        return !nodeState.flags.dirty && !nodeState.laidOut && nodeState.measured;
    }

    public static final boolean isMeasuredNotLaidOut(NodeState nodeState) {
        Intrinsics.checkNotNullParameter(nodeState, "<this>");
        return !nodeState.laidOut && nodeState.measured;
    }

    /**
     * Mirror of shouldPlace: laid out but not measured, and not dirty; isLaidOutNotMeasured drops
     * the dirty check.
     */
    public static final boolean isPendingMeasure(NodeState nodeState) {
        Intrinsics.checkNotNullParameter(nodeState, "<this>");
        return !nodeState.flags.dirty && nodeState.laidOut && !nodeState.measured;
    }

    public static final boolean isLaidOutNotMeasured(NodeState nodeState) {
        Intrinsics.checkNotNullParameter(nodeState, "<this>");
        return nodeState.laidOut && !nodeState.measured;
    }

    public static final void markDirty(NodeState nodeState) {
        Intrinsics.checkNotNullParameter(nodeState, "<this>");
        // Only a node whose measured and laidOut flags disagree is marked dirty; when both are
        // true or both are false the call does nothing. The dirty flag is never cleared here.
        if (nodeState.measured == nodeState.laidOut) return;
        nodeState.flags.dirty = true;
    }

    public static final void markOffsetSet(NodeState nodeState) {
        Intrinsics.checkNotNullParameter(nodeState, "<this>");
        // getPosition returns Offset.Unspecified once the set flag is on, so the flag is raised
        // only while it is still off and the position is specified; an Unspecified position leaves
        // it off.
        long position = getPosition(nodeState);
        Offset.Companion companion = Offset.companion;
        if (!Offset.isEqual(position, Offset.Unspecified))
            nodeState.flags.set = true;
    }

    /**
     * Depth-first walk that appends to the caller's list and returns that same list. A child with
     * any LayoutModifierNode in its coordinator chain contributes its first such node, and its
     * subtree is not visited. Otherwise the walk descends into that child. Example: a child A with
     * no such node, whose two children both have one, adds those two nodes in child order.
     */
    public static final List collectNodes(LayoutNode layoutNode, List list) {
        LayoutModifierNode layoutModifierNode;
        NodeList children;
        int i;
        LayoutNode layoutNode2;
        children = layoutNode.getChildren();
        i = 0;
        int size = children.size;
        // Guards the do-while, which would otherwise read content[0] of an empty child list.
        if (size > 0) {
            do {
                layoutNode2 = (LayoutNode) children.content[i];
                layoutModifierNode = findFirstNodeOfType(layoutNode2);
                if (layoutModifierNode != null) list.add(layoutModifierNode);
                else collectNodes(layoutNode2, list);
                i++;
            } while (i < size);
        }
        return list;
    }

    /**
     * Walks the coordinator chain from the outer coordinator inward through getWrapped. It returns
     * the first LayoutModifierNode whose state holder reports isSet, or null when the chain ends
     * without one. findFirstNodeOfType below does the same walk without the isSet test.
     */
    public static final LayoutModifierNode findModifierNode(LayoutNode layoutNode) {
        Intrinsics.checkNotNullParameter(layoutNode, "<this>");
        for (NodeCoordinator nodeCoordinator = layoutNode.nodes.outerCoordinator; nodeCoordinator != null; nodeCoordinator = nodeCoordinator.getWrapped()) {
            if (nodeCoordinator instanceof LayoutModifierNode) {
                LayoutModifierNode layoutModifierNode = (LayoutModifierNode) nodeCoordinator;
                if (layoutModifierNode.node.getStateHolder().isSet)
                    return layoutModifierNode;
            }
        }
        return null;
    }

    public static final LayoutModifierNode findFirstNodeOfType(LayoutNode layoutNode) {
        Intrinsics.checkNotNullParameter(layoutNode, "<this>");
        for (NodeCoordinator nodeCoordinator = layoutNode.nodes.outerCoordinator; nodeCoordinator != null; nodeCoordinator = nodeCoordinator.getWrapped()) {
            if (nodeCoordinator instanceof LayoutModifierNode)
                return (LayoutModifierNode) nodeCoordinator;
        }
        return null;
    }

    /**
     * Each mask value picks a default instead of the argument: 1 sets scaleX to 1, 2 sets scaleY
     * to 1, 4 sets the third value to 1, 2048 sets the shape to RectangleShape and 4096 sets clip
     * to false. Values 512 and 1024 select no argument; they switch on a fixed 8 instead of 0 and
     * TransformOrigin.Center instead of 0L. Example: i = 1 | 4096 with scaleY 2 gives scales 1 and
     * 2 and no clip.
     */
    public static Modifier applyGraphicsLayer(Modifier modifier, float scaleX, float scaleY, float f, Shape shape, boolean z, int i) {
        float scaleX3;
        float scaleY3;
        float elevation;
        float f2;
        long origin;
        Shape shape3;
        boolean clip3;
        scaleX3 = (i & 1) != 0 ? 1.0F : scaleX;
        scaleY3 = (i & 2) != 0 ? 1.0F : scaleY;
        elevation = (i & 4) != 0 ? 1.0F : f;
        f2 = (i & 512) != 0 ? 8.0F : 0.0F;
        if ((i & 1024) != 0) {
            TransformOrigin.Companion companion = TransformOrigin.companion;
            origin = TransformOrigin.Center;
        } else {
            origin = 0L;
        }
        if ((i & 2048) != 0) {
            shape3 = RectangleShape.INSTANCE;
        } else {
            shape3 = shape;
        }
        clip3 = (i & 4096) != 0 ? false : z;
        Intrinsics.checkNotNullParameter(modifier, "$this$graphicsLayer");
        // The shape is checked only after defaults are resolved, so a null shape passes when mask
        // value 2048 replaces it.
        Intrinsics.checkNotNullParameter(shape3, "shape");
        GraphicsLayerParams graphicsLayerParams = new GraphicsLayerParams(
                scaleX3,
                scaleY3,
                elevation,
                0.0F,
                0.0F,
                0.0F,
                0.0F,
                0.0F,
                0.0F,
                f2,
                origin,
                shape3,
                clip3);
        return modifier.then(graphicsLayerParams);
    }

    /**
     * j packs an integer size: the shift reads the width from the high 32 bits, and IntSize.height
     * reads the height. Edges count as inside: with a 100 by 50 size, (100, 50) is inside, while
     * (100.5, 0) and (-0.1, 0) are outside.
     */
    public static final boolean isOutsideBounds(NodeState nodeState, long j) {
        float x = Offset.x(nodeState.position);
        float y = Offset.y(nodeState.position);
        return x < 0.0F
                || x > (float) (int) (j >> 32)
                || y < 0.0F
                || y > (float) IntSize.height(j);
    }

    /**
     * Only nodes of type 1 get the widened test; every other type falls back to isOutsideBounds
     * with l. The allowed box grows by the Size l2 on each side: for l of 100 by 50 and l2 of 10
     * by 5, x may range from -10 to 110 and y from -5 to 55.
     */
    public static final boolean isOutsideBoundsWithin(NodeState nodeState, long l, long l2) {
        if (nodeState.type != 1) return isOutsideBounds(nodeState, l);
        long position = nodeState.position;
        float x3 = Offset.x(position);
        float y3 = Offset.y(position);
        float f3 = -Size.width(l2);
        float width = Size.width(l2) + (int) (l >> 32);
        float f5 = -Size.height(l2);
        float height = (float) IntSize.height(l);
        float height2 = Size.height(l2) + height;

        return x3 < f3 || x3 > width || y3 < f5 || y3 > height2;
    }

    public static final long getPosition(NodeState nodeState) {
        Intrinsics.checkNotNullParameter(nodeState, "<this>");
        return getPositionOrCenter(nodeState, false);
    }

    /**
     * Compose remember pattern inside a replaceable group keyed by a fixed number. On the first
     * composition the slot holds the Empty sentinel, so a MutableState starting at null is created
     * and stored; later recompositions at the same call site get that same state back. The
     * structural equality policy means writing a value equal to the current one is not treated as
     * a change.
     */
    public static final MutableState rememberLayoutResult(Composer composer) {
        composer.startReplaceableGroup(-1165786124);
        Object mutableState = composer.rememberedValue();
        if (mutableState == Composer.Companion.getEmpty()) {
            mutableState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(mutableState);
        }
        composer.endReplaceableGroup();
        return (MutableState) mutableState;
    }

    /**
     * Rounds to one decimal place. max is always 1 here, so the value is scaled by 10 and
     * truncated, then bumped by one when the dropped fraction is at least 0.5, then scaled back.
     * Example: 2.36 becomes 23.6 and truncates to 23; the 0.6 fraction bumps it to 24, and the
     * result is "2.4".
     */
    public static final String formatFloat(float f) {
        int i;
        int i2;

        i = 0;
        int max = Math.max(1, i);
        float f3 = (float) Math.pow(10.0F, max);

        float f4 = f * f3;
        i2 = (int) f4;
        if ((f4 - i2) >= 0.5F) {
            i2++;
        }
        if (max > 0) return String.valueOf((float) i2 / f3);

        int i3 = (int) ((float) i2 / f3);
        return String.valueOf(i3);
    }

    /**
     * Each call creates a new, empty platform Path wrapped as a ComposePath.
     */
    public static final ComposePath newPath() {
        return new AndroidPath(new Path());
    }

    /**
     * j is the top-left Offset and j2 the Size; right and bottom add the width and height.
     * Example: offset (10, 20) with size (30, 40) gives the rect (10, 20, 40, 60).
     */
    public static final FloatRect toRect(long j, long j2) {
        float x = Offset.x(j);
        float y = Offset.y(j);
        float x2 = Offset.x(j);
        float width = Size.width(j2) + x2;
        float hx = Offset.y(j);
        float height = Size.height(j2) + hx;

        return new FloatRect(x, y, width, height);
    }

    /**
     * The float's bits go to the high 32 bits and the flag to the low word, which is 1 for true
     * and 0 for false. Float.intBitsToFloat of the value shifted right by 32 gives the float back.
     */
    public static final long packFloatAndFlag(float f, boolean b) {
        long flag = b ? 1L : 0L;
        return ((long) Float.floatToIntBits(f) << 32) | (flag & 0xFFFFFFFFL);
    }

    /**
     * Starts from the parent, so the node itself is never tested, and climbs one parent at a time
     * until the predicate returns true for an ancestor, which is returned. Reaching a node with no
     * parent returns null.
     */
    public static final LayoutNode findAncestor(LayoutNode layoutNode, Function1 function1) {
        LayoutNode parent;
        LayoutNode parent2;
        while (true) {
            parent = layoutNode.getParent();
            parent2 = null;
            if (parent != null) {
                layoutNode = parent;
                if (((Boolean) function1.invoke(parent)).booleanValue()) break;
            } else {
                layoutNode = parent2;
                break;
            }
        }
        return layoutNode;
    }

    /**
     * Counts the zero bits below the lowest set bit by narrowing the window: 32 if the low word is
     * empty, then 16, 8 and 4, then a check of the last four bits. Example: 256 has a non-zero low
     * word and low 16 bits, but its low 8 bits are zero, so i becomes 8 and the shifted value 1
     * ends the count at 8. For 1L << 40 the result is 32 plus 8, so 40.
     */
    public static final int countTrailingZeros(long j) {
        long j2;
        int i;
        boolean isZero = (j & 0xFFFFFFFFL) == 0L;
        j2 = j >> 32;
        if (isZero) {
            i = 32;
        } else {
            i = 0;
            j2 = j;
        }
        if ((j2 & 0xFFFF) == 0L) {
            i += 16;
            j2 >>= 16;
        }
        if ((j2 & 0xFF) == 0L) {
            i += 8;
            j2 >>= 8;
        }
        if ((j2 & 0xF) == 0L) {
            i += 4;
            j2 >>= 4;
        }
        long j3 = j2 & 1;
        if (j3 == 0L) {
            if ((j2 & 2) != 0L) {
                i += 1;
            } else {
                if ((j2 & 4) != 0L) {
                    i += 2;
                } else {
                    if ((j2 & 8) != 0L) {
                        i += 3;
                    } else {
                        // Reached only when the remaining value is zero, which happens only for an
                        // input of 0; that input returns -1 rather than 64.
                        i = -1;
                    }
                }
            }
        }
        return i;
    }

    /**
     * Binary search over an array that must be sorted ascending; i serves as both bounds, so a
     * match is an element equal to i. It returns the match's index, or -(insertion point + 1) when
     * there is none, and -1 for an empty array. Example: in [1, 3, 5], searching 4 moves low to 2,
     * then high to 1, and returns -3.
     */
    public static final int binarySearchIndex(int[] iArr, int i) {
        int length = iArr.length - 1;
        int i2 = i;
        int i3 = i;
        int midIndex = 0;
        while (midIndex <= length) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int i4 = (midIndex + length) >>> 1;
            int target = iArr[i4];
            if (i2 > target) {
                midIndex = i4 + 1;
            } else if (i3 >= target) {
                return i4;
            } else {
                length = i4 - 1;
            }
        }
        return -(midIndex + 1);
    }

    /**
     * Marks the node dirty when measured and laidOut disagree, then raises the set flag if its
     * position is specified.
     */
    public static final void resetState(NodeState nodeState) {
        Intrinsics.checkNotNullParameter(nodeState, "<this>");
        markDirty(nodeState);
        markOffsetSet(nodeState);
    }

    public static final boolean isBitSet(int i) {
        return (i & 1) != 0;
    }

    /**
     * Returns the provider's value when the holder's value is a ValueProvider, and null for
     * anything else, including a null value.
     */
    public static final Object getOrNull(PropertyHolder propertyHolder) {
        Object valueProvider;
        Intrinsics.checkNotNullParameter(propertyHolder, "<this>");
        valueProvider = propertyHolder.getValue();
        if (valueProvider instanceof ValueProvider) {
            return ((ValueProvider) valueProvider).provide();
        }
        return null;
    }

    public static final int sizeOf(ArrayList arrayList) {
        Intrinsics.checkNotNullParameter((Object) arrayList, "arg0");
        return arrayList.size();
    }

    /**
     * nextSpanTransition returns the limit, here the text length, when no span of the class starts
     * or ends in range; any other result means such a span exists. Empty text yields false.
     */
    public static final boolean hasSpan(Spanned spanned, Class cls) {
        Intrinsics.checkNotNullParameter(spanned, "<this>");
        return spanned.nextSpanTransition(-1, spanned.length(), cls) != spanned.length();
    }

    /**
     * Always throws IllegalStateException, so callers never return from it.
     */
    public static final void throwInvalidApplier() {
        throw new IllegalStateException("Invalid applier".toString());
    }

    /**
     * Builds a square 0.01 wide centred on (f, f2) and combines the given path with it, using
     * operation 1, into a third fresh path. It returns true when that result is non-empty. Both
     * temporary paths are rewound before returning so their contents are not kept.
     */
    public static final boolean pathContains(ComposePath composePath, float f, float f2) {
        FloatRect floatRect = new FloatRect(
                f - 0.005F,
                f2 - 0.005F,
                f + 0.005F,
                f2 + 0.005F);
        AndroidPath path = (AndroidPath) newPath();
        path.addRect(floatRect);
        AndroidPath androidPath = (AndroidPath) newPath();
        androidPath.op(composePath, path, 1);
        boolean isEmpty = ((AndroidPath) androidPath).isEmpty();
        ((AndroidPath) androidPath).rewind();
        ((AndroidPath) path).rewind();
        return !isEmpty;
    }

    /**
     * Ellipse test (dx/rx)^2 + (dy/ry)^2 <= 1, with the CornerRadius x and y as radii and (f3, f4)
     * as the centre; boundary points count as inside. Example: radii 2 and 1, centre (0, 0) and
     * point (1, 0.5) give 0.25 + 0.25 = 0.5, so the point is inside. With a zero radius, float
     * division gives infinity or NaN and the test returns false.
     */
    public static final boolean isInsideEllipse(float f, float f2, long j, float f3, float f4) {
        float f5 = f - f3;
        float f6 = f2 - f4;
        float f7 = CornerRadius.x(j);
        float f8 = CornerRadius.y(j);
        return (f5 * f5) / (f7 * f7) + (f6 * f6) / (f8 * f8) <= 1.0F;
    }
}
