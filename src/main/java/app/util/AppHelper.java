/*
 * Gathers unrelated static helpers used across the app, together with an instance type that
 * implements several callback interfaces, most of them with empty bodies. The variable-length
 * Parcel writers share one layout: writeHeaderStart emits a tag word and a zero length
 * placeholder, the value is written, and writeSizeHeaderEnd patches the placeholder with the byte
 * count, so the two calls must always bracket the value in that order. Card helpers
 * (formatCardNumber, extractDigits, isValidLuhn, isCardExpired, expandTwoDigitYear) work on raw
 * digit strings and month and year numbers. Resource and color helpers resolve palette colors,
 * cached color state lists and luminance, while isInstantApp keeps its answer in two static fields
 * guarded by the class lock.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.m1_2;
import androidx.appcompat.widget.s0_2;

import b6.j0_2;
import b6.o;

import booking.Booking;

import c0.f_2;
import c0.g_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.q7_2;
import com.google.android.gms.internal.measurement.r7_2;
import com.google.android.gms.internal.measurement.t8_2;

import common.CollectionUtils;
import common.GeoUtils;
import common.StringUtils;

import contact.ContactInfo;

import i5.m_2;

import io.card.payment.CardType;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import k3.x;
import k3.z;

import ml.a1_2;
import ml.q_2;

import mm.i_2;

import model.ContactType;
import model.Coordinates;
import model.FieldType;
import model.Payment;
import model.PaymentMethod;
import model.PaymentStatus;
import model.Place;

import nl.c3_2;
import nl.r_2;
import nl.s_2;

import o0.e0_2;

import o6.j2_2;
import o6.l2_2;

import org.json.JSONObject;

import theme.ThemeColors;

import trip.PlaceHistory;
import trip.Stop;
import trip.Trip;
import trip.TripSettings;
import trip.TripStatus;

import u6.h_2;
import u6.l_2;

import v8.u_2;

import x8.e;

import y0.d_2;

import y3.t_2;

/**
 * Instances carry no fields of their own, so each of the static instances below behaves the same;
 * the interface methods near the end of the class are mostly empty callbacks, with a few that log,
 * throw or build objects.
 */
public class AppHelper implements m_2, h_2, u6.a_2, t_2.a_2, r_2, j2_2, c3_2, e {

    /**
     * Application context the cached instant-app answer belongs to; isInstantApp compares it by
     * reference and recomputes when a different context arrives.
     */
    public static Context appContext;
    /**
     * Cached result of isInstantApp, null until the first call; it is read and written only inside
     * that synchronized method.
     */
    public static Boolean instantAppCache;
    public static final int[] defaultIds = {1, 2, 3, 4};
    /**
     * Each of these is a separate object, so identity comparisons between them are false even
     * though they behave the same.
     */
    public static final AppHelper defaultInstance = new AppHelper();
    public static final AppHelper sharedInstance = new AppHelper();
    public static final q7_2 measurementSupplier = new q7_2();
    public static final r7_2 measurementFlags = new r7_2();
    public static final AppHelper noopInstance = new AppHelper();
    public static final AppHelper emptyInstance = new AppHelper();
    public static final AppHelper baseInstance = new AppHelper();
    public static final AppHelper commonInstance = new AppHelper();

    /**
     * Attribute id arrays like this one are read by position: when passed to
     * obtainStyledAttributes, index 0 of the returned TypedArray matches the first entry here, so
     * reordering or inserting entries shifts every index a reader relies on.
     */
    public static final int[] appBarAttrs = {
            android.R.attr.background,
            android.R.attr.touchscreenBlocksFocus,
            android.R.attr.keyboardNavigationCluster,
            com.appsflyer.R.attr.elevation,
            es.com.yellow.taxi.barcelona.conductor.R.attr.expanded,
            es.com.yellow.taxi.barcelona.conductor.R.attr.liftOnScroll,
            es.com.yellow.taxi.barcelona.conductor.R.attr.liftOnScrollTargetViewId,
            es.com.yellow.taxi.barcelona.conductor.R.attr.statusBarForeground
    };

    public static final int[] appBarLayoutScrollAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.layout_scrollEffect,
            es.com.yellow.taxi.barcelona.conductor.R.attr.layout_scrollFlags,
            es.com.yellow.taxi.barcelona.conductor.R.attr.layout_scrollInterpolator
    };

    public static final int[] badgeAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.backgroundColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.badgeGravity,
            es.com.yellow.taxi.barcelona.conductor.R.attr.badgeRadius,
            es.com.yellow.taxi.barcelona.conductor.R.attr.badgeTextColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.badgeWidePadding,
            es.com.yellow.taxi.barcelona.conductor.R.attr.badgeWithTextRadius,
            es.com.yellow.taxi.barcelona.conductor.R.attr.horizontalOffset,
            es.com.yellow.taxi.barcelona.conductor.R.attr.horizontalOffsetWithText,
            es.com.yellow.taxi.barcelona.conductor.R.attr.maxCharacterCount,
            es.com.yellow.taxi.barcelona.conductor.R.attr.number,
            es.com.yellow.taxi.barcelona.conductor.R.attr.verticalOffset,
            es.com.yellow.taxi.barcelona.conductor.R.attr.verticalOffsetWithText
    };

    public static final int[] bottomSheetAttrs = {
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            android.R.attr.elevation,
            com.appsflyer.R.attr.backgroundTint,
            es.com.yellow.taxi.barcelona.conductor.R.attr.behavior_draggable,
            es.com.yellow.taxi.barcelona.conductor.R.attr.behavior_expandedOffset,
            es.com.yellow.taxi.barcelona.conductor.R.attr.behavior_fitToContents,
            es.com.yellow.taxi.barcelona.conductor.R.attr.behavior_halfExpandedRatio,
            es.com.yellow.taxi.barcelona.conductor.R.attr.behavior_hideable,
            es.com.yellow.taxi.barcelona.conductor.R.attr.behavior_peekHeight,
            es.com.yellow.taxi.barcelona.conductor.R.attr.behavior_saveFlags,
            es.com.yellow.taxi.barcelona.conductor.R.attr.behavior_skipCollapsed,
            es.com.yellow.taxi.barcelona.conductor.R.attr.gestureInsetBottomIgnored,
            es.com.yellow.taxi.barcelona.conductor.R.attr.marginLeftSystemWindowInsets,
            es.com.yellow.taxi.barcelona.conductor.R.attr.marginRightSystemWindowInsets,
            es.com.yellow.taxi.barcelona.conductor.R.attr.marginTopSystemWindowInsets,
            es.com.yellow.taxi.barcelona.conductor.R.attr.paddingBottomSystemWindowInsets,
            es.com.yellow.taxi.barcelona.conductor.R.attr.paddingLeftSystemWindowInsets,
            es.com.yellow.taxi.barcelona.conductor.R.attr.paddingRightSystemWindowInsets,
            es.com.yellow.taxi.barcelona.conductor.R.attr.paddingTopSystemWindowInsets,
            es.com.yellow.taxi.barcelona.conductor.R.attr.shapeAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.shapeAppearanceOverlay
    };

    public static final int[] chipAttrs = {
            android.R.attr.textAppearance,
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.ellipsize,
            android.R.attr.maxWidth,
            android.R.attr.text,
            android.R.attr.checkable,
            es.com.yellow.taxi.barcelona.conductor.R.attr.checkedIcon,
            es.com.yellow.taxi.barcelona.conductor.R.attr.checkedIconEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.checkedIconTint,
            es.com.yellow.taxi.barcelona.conductor.R.attr.checkedIconVisible,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipBackgroundColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipCornerRadius,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipEndPadding,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipIcon,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipIconEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipIconSize,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipIconTint,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipIconVisible,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipMinHeight,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipMinTouchTargetSize,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipStartPadding,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipStrokeColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipStrokeWidth,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipSurfaceColor,
            com.appsflyer.R.attr.closeIcon,
            es.com.yellow.taxi.barcelona.conductor.R.attr.closeIconEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.closeIconEndPadding,
            es.com.yellow.taxi.barcelona.conductor.R.attr.closeIconSize,
            es.com.yellow.taxi.barcelona.conductor.R.attr.closeIconStartPadding,
            es.com.yellow.taxi.barcelona.conductor.R.attr.closeIconTint,
            es.com.yellow.taxi.barcelona.conductor.R.attr.closeIconVisible,
            es.com.yellow.taxi.barcelona.conductor.R.attr.ensureMinTouchTargetSize,
            es.com.yellow.taxi.barcelona.conductor.R.attr.hideMotionSpec,
            es.com.yellow.taxi.barcelona.conductor.R.attr.iconEndPadding,
            es.com.yellow.taxi.barcelona.conductor.R.attr.iconStartPadding,
            es.com.yellow.taxi.barcelona.conductor.R.attr.rippleColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.shapeAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.shapeAppearanceOverlay,
            es.com.yellow.taxi.barcelona.conductor.R.attr.showMotionSpec,
            es.com.yellow.taxi.barcelona.conductor.R.attr.textEndPadding,
            es.com.yellow.taxi.barcelona.conductor.R.attr.textStartPadding
    };

    public static final int[] chipGroupAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.checkedChip,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipSpacing,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipSpacingHorizontal,
            es.com.yellow.taxi.barcelona.conductor.R.attr.chipSpacingVertical,
            es.com.yellow.taxi.barcelona.conductor.R.attr.selectionRequired,
            es.com.yellow.taxi.barcelona.conductor.R.attr.singleLine,
            es.com.yellow.taxi.barcelona.conductor.R.attr.singleSelection
    };

    public static final int[] clockFaceAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.clockFaceBackgroundColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.clockNumberTextColor
    };

    public static final int[] clockHandAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.clockHandColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.materialCircleRadius,
            es.com.yellow.taxi.barcelona.conductor.R.attr.selectorSize
    };

    public static final int[] collapsingToolbarAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.collapsedTitleGravity,
            es.com.yellow.taxi.barcelona.conductor.R.attr.collapsedTitleTextAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.collapsedTitleTextColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.contentScrim,
            es.com.yellow.taxi.barcelona.conductor.R.attr.expandedTitleGravity,
            es.com.yellow.taxi.barcelona.conductor.R.attr.expandedTitleMargin,
            es.com.yellow.taxi.barcelona.conductor.R.attr.expandedTitleMarginBottom,
            es.com.yellow.taxi.barcelona.conductor.R.attr.expandedTitleMarginEnd,
            es.com.yellow.taxi.barcelona.conductor.R.attr.expandedTitleMarginStart,
            es.com.yellow.taxi.barcelona.conductor.R.attr.expandedTitleMarginTop,
            es.com.yellow.taxi.barcelona.conductor.R.attr.expandedTitleTextAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.expandedTitleTextColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.extraMultilineHeightEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.forceApplySystemWindowInsetTop,
            es.com.yellow.taxi.barcelona.conductor.R.attr.maxLines,
            es.com.yellow.taxi.barcelona.conductor.R.attr.scrimAnimationDuration,
            es.com.yellow.taxi.barcelona.conductor.R.attr.scrimVisibleHeightTrigger,
            es.com.yellow.taxi.barcelona.conductor.R.attr.statusBarScrim,
            com.appsflyer.R.attr.title,
            es.com.yellow.taxi.barcelona.conductor.R.attr.titleCollapseMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.titleEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.titlePositionInterpolator,
            es.com.yellow.taxi.barcelona.conductor.R.attr.toolbarId
    };

    public static final int[] collapsingChildAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.layout_collapseMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.layout_collapseParallaxMultiplier
    };

    public static final int[] extendedFabAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.behavior_autoHide,
            es.com.yellow.taxi.barcelona.conductor.R.attr.behavior_autoShrink
    };

    public static final int[] fabAttrs = {
            android.R.attr.enabled,
            com.appsflyer.R.attr.backgroundTint,
            com.appsflyer.R.attr.backgroundTintMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.borderWidth,
            com.appsflyer.R.attr.elevation,
            es.com.yellow.taxi.barcelona.conductor.R.attr.ensureMinTouchTargetSize,
            es.com.yellow.taxi.barcelona.conductor.R.attr.fabCustomSize,
            es.com.yellow.taxi.barcelona.conductor.R.attr.fabSize,
            es.com.yellow.taxi.barcelona.conductor.R.attr.hideMotionSpec,
            es.com.yellow.taxi.barcelona.conductor.R.attr.hoveredFocusedTranslationZ,
            es.com.yellow.taxi.barcelona.conductor.R.attr.maxImageSize,
            es.com.yellow.taxi.barcelona.conductor.R.attr.pressedTranslationZ,
            es.com.yellow.taxi.barcelona.conductor.R.attr.rippleColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.shapeAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.shapeAppearanceOverlay,
            es.com.yellow.taxi.barcelona.conductor.R.attr.showMotionSpec,
            es.com.yellow.taxi.barcelona.conductor.R.attr.useCompatPadding
    };

    public static final int[] fabBehaviorAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.behavior_autoHide
    };

    public static final int[] flowLayoutAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.itemSpacing,
            es.com.yellow.taxi.barcelona.conductor.R.attr.lineSpacing
    };

    public static final int[] foregroundAttrs = {
            android.R.attr.foreground,
            android.R.attr.foregroundGravity,
            es.com.yellow.taxi.barcelona.conductor.R.attr.foregroundInsidePadding
    };

    public static final int[] simpleSpinnerAttrs = {
            android.R.attr.inputType,
            es.com.yellow.taxi.barcelona.conductor.R.attr.simpleItemLayout,
            es.com.yellow.taxi.barcelona.conductor.R.attr.simpleItems
    };

    public static final int[] materialButtonAttrs = {
            android.R.attr.background,
            android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom,
            android.R.attr.checkable,
            com.appsflyer.R.attr.backgroundTint,
            com.appsflyer.R.attr.backgroundTintMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.cornerRadius,
            com.appsflyer.R.attr.elevation,
            com.appsflyer.R.attr.icon,
            es.com.yellow.taxi.barcelona.conductor.R.attr.iconGravity,
            es.com.yellow.taxi.barcelona.conductor.R.attr.iconPadding,
            es.com.yellow.taxi.barcelona.conductor.R.attr.iconSize,
            com.appsflyer.R.attr.iconTint,
            com.appsflyer.R.attr.iconTintMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.rippleColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.shapeAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.shapeAppearanceOverlay,
            es.com.yellow.taxi.barcelona.conductor.R.attr.strokeColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.strokeWidth
    };

    public static final int[] toggleButtonGroupAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.checkedButton,
            es.com.yellow.taxi.barcelona.conductor.R.attr.selectionRequired,
            es.com.yellow.taxi.barcelona.conductor.R.attr.singleSelection
    };

    public static final int[] calendarAttrs = {
            android.R.attr.windowFullscreen,
            es.com.yellow.taxi.barcelona.conductor.R.attr.dayInvalidStyle,
            es.com.yellow.taxi.barcelona.conductor.R.attr.daySelectedStyle,
            es.com.yellow.taxi.barcelona.conductor.R.attr.dayStyle,
            es.com.yellow.taxi.barcelona.conductor.R.attr.dayTodayStyle,
            es.com.yellow.taxi.barcelona.conductor.R.attr.nestedScrollable,
            es.com.yellow.taxi.barcelona.conductor.R.attr.rangeFillColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.yearSelectedStyle,
            es.com.yellow.taxi.barcelona.conductor.R.attr.yearStyle,
            es.com.yellow.taxi.barcelona.conductor.R.attr.yearTodayStyle
    };

    public static final int[] calendarItemAttrs = {
            android.R.attr.insetLeft,
            android.R.attr.insetRight,
            android.R.attr.insetTop,
            android.R.attr.insetBottom,
            es.com.yellow.taxi.barcelona.conductor.R.attr.itemFillColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.itemShapeAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.itemShapeAppearanceOverlay,
            es.com.yellow.taxi.barcelona.conductor.R.attr.itemStrokeColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.itemStrokeWidth,
            es.com.yellow.taxi.barcelona.conductor.R.attr.itemTextColor
    };

    public static final int[] checkboxAttrs = {
            com.appsflyer.R.attr.buttonTint,
            es.com.yellow.taxi.barcelona.conductor.R.attr.centerIfNoTextEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.useMaterialThemeColors
    };

    public static final int[] materialCheckboxAttrs = {
            com.appsflyer.R.attr.buttonTint,
            es.com.yellow.taxi.barcelona.conductor.R.attr.useMaterialThemeColors
    };

    public static final int[] shapeableAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.shapeAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.shapeAppearanceOverlay
    };

    /**
     * Two lineHeight ids appear, one from the framework namespace and one from a library
     * namespace, so a reader sees them at separate indexes 1 and 2.
     */
    public static final int[] lineHeightAttrs = {
            android.R.attr.letterSpacing,
            android.R.attr.lineHeight,
            com.appsflyer.R.attr.lineHeight
    };

    public static final int[] textAppearanceLineHeightAttrs = {
            android.R.attr.textAppearance,
            android.R.attr.lineHeight,
            com.appsflyer.R.attr.lineHeight
    };

    public static final int[] toolbarAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.logoAdjustViewBounds,
            es.com.yellow.taxi.barcelona.conductor.R.attr.logoScaleType,
            es.com.yellow.taxi.barcelona.conductor.R.attr.navigationIconTint,
            es.com.yellow.taxi.barcelona.conductor.R.attr.subtitleCentered,
            es.com.yellow.taxi.barcelona.conductor.R.attr.titleCentered
    };

    public static final int[] materialCircleAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.materialCircleRadius
    };

    public static final int[] overlapAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.behavior_overlapTop
    };

    public static final int[] shapeCornerAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.cornerFamily,
            es.com.yellow.taxi.barcelona.conductor.R.attr.cornerFamilyBottomLeft,
            es.com.yellow.taxi.barcelona.conductor.R.attr.cornerFamilyBottomRight,
            es.com.yellow.taxi.barcelona.conductor.R.attr.cornerFamilyTopLeft,
            es.com.yellow.taxi.barcelona.conductor.R.attr.cornerFamilyTopRight,
            es.com.yellow.taxi.barcelona.conductor.R.attr.cornerSize,
            es.com.yellow.taxi.barcelona.conductor.R.attr.cornerSizeBottomLeft,
            es.com.yellow.taxi.barcelona.conductor.R.attr.cornerSizeBottomRight,
            es.com.yellow.taxi.barcelona.conductor.R.attr.cornerSizeTopLeft,
            es.com.yellow.taxi.barcelona.conductor.R.attr.cornerSizeTopRight
    };

    public static final int[] snackbarAttrs = {
            android.R.attr.maxWidth,
            es.com.yellow.taxi.barcelona.conductor.R.attr.actionTextColorAlpha,
            es.com.yellow.taxi.barcelona.conductor.R.attr.animationMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.backgroundOverlayColorAlpha,
            com.appsflyer.R.attr.backgroundTint,
            com.appsflyer.R.attr.backgroundTintMode,
            com.appsflyer.R.attr.elevation,
            es.com.yellow.taxi.barcelona.conductor.R.attr.maxActionInlineWidth
    };

    public static final int[] tabLayoutAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabBackground,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabContentStart,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabGravity,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabIconTint,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabIconTintMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabIndicator,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabIndicatorAnimationDuration,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabIndicatorAnimationMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabIndicatorColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabIndicatorFullWidth,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabIndicatorGravity,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabIndicatorHeight,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabInlineLabel,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabMaxWidth,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabMinWidth,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabPadding,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabPaddingBottom,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabPaddingEnd,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabPaddingStart,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabPaddingTop,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabRippleColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabSelectedTextColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabTextAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabTextColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.tabUnboundedRipple
    };

    public static final int[] textAppearanceAttrs = {
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.textColorLink,
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius,
            android.R.attr.fontFamily,
            android.R.attr.textFontWeight,
            com.appsflyer.R.attr.fontFamily,
            com.appsflyer.R.attr.fontVariationSettings,
            com.appsflyer.R.attr.textAllCaps,
            es.com.yellow.taxi.barcelona.conductor.R.attr.textLocale
    };

    public static final int[] textInputFocusAttrs = {
            es.com.yellow.taxi.barcelona.conductor.R.attr.textInputLayoutFocusedRectEnabled
    };

    public static final int[] textInputAttrs = {
            android.R.attr.enabled,
            android.R.attr.textColorHint,
            android.R.attr.maxWidth,
            android.R.attr.minWidth,
            android.R.attr.hint,
            android.R.attr.maxEms,
            android.R.attr.minEms,
            es.com.yellow.taxi.barcelona.conductor.R.attr.boxBackgroundColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.boxBackgroundMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.boxCollapsedPaddingTop,
            es.com.yellow.taxi.barcelona.conductor.R.attr.boxCornerRadiusBottomEnd,
            es.com.yellow.taxi.barcelona.conductor.R.attr.boxCornerRadiusBottomStart,
            es.com.yellow.taxi.barcelona.conductor.R.attr.boxCornerRadiusTopEnd,
            es.com.yellow.taxi.barcelona.conductor.R.attr.boxCornerRadiusTopStart,
            es.com.yellow.taxi.barcelona.conductor.R.attr.boxStrokeColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.boxStrokeErrorColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.boxStrokeWidth,
            es.com.yellow.taxi.barcelona.conductor.R.attr.boxStrokeWidthFocused,
            es.com.yellow.taxi.barcelona.conductor.R.attr.counterEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.counterMaxLength,
            es.com.yellow.taxi.barcelona.conductor.R.attr.counterOverflowTextAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.counterOverflowTextColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.counterTextAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.counterTextColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.endIconCheckable,
            es.com.yellow.taxi.barcelona.conductor.R.attr.endIconContentDescription,
            es.com.yellow.taxi.barcelona.conductor.R.attr.endIconDrawable,
            es.com.yellow.taxi.barcelona.conductor.R.attr.endIconMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.endIconTint,
            es.com.yellow.taxi.barcelona.conductor.R.attr.endIconTintMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.errorContentDescription,
            es.com.yellow.taxi.barcelona.conductor.R.attr.errorEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.errorIconDrawable,
            es.com.yellow.taxi.barcelona.conductor.R.attr.errorIconTint,
            es.com.yellow.taxi.barcelona.conductor.R.attr.errorIconTintMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.errorTextAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.errorTextColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.expandedHintEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.helperText,
            es.com.yellow.taxi.barcelona.conductor.R.attr.helperTextEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.helperTextTextAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.helperTextTextColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.hintAnimationEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.hintEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.hintTextAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.hintTextColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.passwordToggleContentDescription,
            es.com.yellow.taxi.barcelona.conductor.R.attr.passwordToggleDrawable,
            es.com.yellow.taxi.barcelona.conductor.R.attr.passwordToggleEnabled,
            es.com.yellow.taxi.barcelona.conductor.R.attr.passwordToggleTint,
            es.com.yellow.taxi.barcelona.conductor.R.attr.passwordToggleTintMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.placeholderText,
            es.com.yellow.taxi.barcelona.conductor.R.attr.placeholderTextAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.placeholderTextColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.prefixText,
            es.com.yellow.taxi.barcelona.conductor.R.attr.prefixTextAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.prefixTextColor,
            es.com.yellow.taxi.barcelona.conductor.R.attr.shapeAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.shapeAppearanceOverlay,
            es.com.yellow.taxi.barcelona.conductor.R.attr.startIconCheckable,
            es.com.yellow.taxi.barcelona.conductor.R.attr.startIconContentDescription,
            es.com.yellow.taxi.barcelona.conductor.R.attr.startIconDrawable,
            es.com.yellow.taxi.barcelona.conductor.R.attr.startIconTint,
            es.com.yellow.taxi.barcelona.conductor.R.attr.startIconTintMode,
            es.com.yellow.taxi.barcelona.conductor.R.attr.suffixText,
            es.com.yellow.taxi.barcelona.conductor.R.attr.suffixTextAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.suffixTextColor
    };

    public static final int[] materialTextAppearanceAttrs = {
            android.R.attr.textAppearance,
            es.com.yellow.taxi.barcelona.conductor.R.attr.enforceMaterialTheme,
            es.com.yellow.taxi.barcelona.conductor.R.attr.enforceTextAppearance
    };

    /**
     * Returns 0 when the permission is granted and its app op, if any, is allowed, -1 when the
     * permission itself is denied or no package can be found for this uid, and -2 when the
     * permission is granted but the app op is not in MODE_ALLOWED.
     */
    public static int checkPermissionAndOp(@NonNull Context context, @NonNull String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();

        // checkPermission yields -1 (PERMISSION_DENIED) for a refusal; any other value continues
        // to the app-op checks.
        int permResult = context.checkPermission(permission, pid, uid);
        if (permResult != -1) {
            String op = null;
            // Below API 23 op stays null, so a granted permission returns 0 without any app-op
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                op = f_2.d(permission);
            }

            if (op != null) {
                // A missing package name is replaced by the first package sharing this uid; with
                // no packages at all the method reports -1.
                if (packageName == null) {
                    String[] packages = context.getPackageManager().getPackagesForUid(uid);
                    if (packages == null || packages.length <= 0) {
                        return -1;
                    }

                    packageName = packages[0];
                }

                boolean myUserId = android.os.Process.myUid() == uid && n0.b_2.a(context.getPackageName(), packageName);

                boolean isRestricted = false;

                // The API 29 path, which checks two identities, runs only when myUserId holds;
                // otherwise a single check against packageName runs on API 23 and later.
                if (myUserId) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        AppOpsManager appOpsManager = g_2.c(context);
                        // Outside an incoming binder transaction Binder.getCallingUid() returns
                        // this process's own uid.
                        int opResult = g_2.a(appOpsManager, op, Binder.getCallingUid(), packageName);

                        // An allowed caller is also checked against this app's own package
                        if (opResult == AppOpsManager.MODE_ALLOWED) {
                            opResult = g_2.a(appOpsManager, op, uid, g_2.b(context));
                        }

                        isRestricted = opResult != AppOpsManager.MODE_ALLOWED;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AppOpsManager appOpsManager = f_2.a(context, AppOpsManager.class);
                        isRestricted = f_2.c(appOpsManager, op, packageName) != AppOpsManager.MODE_ALLOWED;
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AppOpsManager appOpsManager = f_2.a(context, AppOpsManager.class);
                    isRestricted = f_2.c(appOpsManager, op, packageName) != AppOpsManager.MODE_ALLOWED;
                }

                // Any op mode other than MODE_ALLOWED, including ignored or errored modes, counts
                // as restricted.
                if (isRestricted) {
                    return -2;
                }
            }

            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Type 1 selects t7.d_2; 0 and every other value fall back to t7.h_2.
     */
    @NonNull
    public static d_2 createStrategy(int type) {
        if (type != 0) {
            if (type != 1) {
                return new t7.h_2();
            } else {
                return new t7.d_2();
            }
        } else {
            return new t7.h_2();
        }
    }

    /**
     * cardNumber must be non-null when stripNonDigits is true, since extractDigits iterates it; a
     * null cardType is replaced by detection from the digits.
     */
    @NonNull
    public static String formatCardNumber(String cardNumber, boolean stripNonDigits, CardType cardType) {
         String digits = stripNonDigits ? extractDigits(cardNumber) : cardNumber;
         CardType type = cardType == null ? CardType.fromCardNumber(digits) : cardType;
         int expectedLength = type.numberLength();

         // Sixteen-digit numbers are grouped in fours: 4111111111111111 becomes "4111 1111 1111
         // 1111".
         if (digits.length() == expectedLength && expectedLength == 16) {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < 16; i++) {
               if (i != 0 && i % 4 == 0) {
                  result.append(' ');
               }
               result.append(digits.charAt(i));
            }
            return result.toString();
         } else if (digits.length() != expectedLength || expectedLength != 15) {
            return cardNumber;
         } else {
            // Fifteen-digit numbers are split 4-6-5 by inserting spaces before indexes 4 and 10:
            // 378282246310005 becomes "3782 822463 10005".
            StringBuilder formatted = new StringBuilder();
            for (int i = 0; i < 15; i++) {
               if (i == 4 || i == 10) {
                  formatted.append(' ');
               }
               formatted.append(digits.charAt(i));
            }
            return formatted.toString();
         }
      }

    /**
     * The wrapper class depends only on whether status.q is set: non-null gives h5.g_2, null gives
     * h5.b_2.
     */
    @NonNull
    public static h5.b_2 wrapStatus(Status status) {
        if (status.q != null) {
            return new h5.g_2(status);
        }
        return new h5.b_2(status);
    }

    /**
     * Indexes 1 to 5 read the normal palette, -1 to -5 read the inverse palette at the positive
     * index, 6 returns the accent color and -6 the text color; 0 and anything beyond ±6 throw.
     */
    public static int getThemeColor(Context ctx, int i) throws Throwable {
        i_2.e(ctx, "ctx");
        ThemeColors themedAndroidContext = ThemeColors.Companion.getInstance(ctx);
        ThemeColors.Palette ankoColors;
        if (1 <= i && i < 6) {
            ankoColors = themedAndroidContext.getPalette();
        } else {
            // Negative indexes are flipped before lookup, so -3 reads entry 3 of the inverse
            // palette.
            if (-5 <= i && i < 0) {
                ankoColors = themedAndroidContext.getInversePalette();
                i = -i;
            } else {
                if (i == 6) {
                    return themedAndroidContext.getAccentColor();
                }

                // A non-null ThemeColors.textColorOverride wins over the instance's
                // defaultTextColor.
                if (i == -6) {
                    Integer colorText = ThemeColors.textColorOverride;
                    return (colorText != null) ? colorText : themedAndroidContext.defaultTextColor;
                }

                throw new Throwable(gg.c_2.a("Unknown color index: ", i));
            }
        }
        return ankoColors.getColor(i);
    }

    /**
     * Looks up a per-(Resources, Theme) cache first, then inflates the color XML itself, and only
     * falls back to the framework when inflation fails or the value is a plain color.
     */
    public static ColorStateList loadColorStateList(Context context, int id) {
        Object a1 = d0.a_2.a;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        f0.f_2.e e1 = new f0.f_2.e(resources, theme);
        ColorStateList a2 = null;
        // The cache map is shared across threads, so lookup and eviction happen under the f0.f_2.c
        // lock.
        synchronized (f0.f_2.c) {
            SparseArray<f0.f_2.d_2> array = f0.f_2.b.get(e1);
            if (array != null && array.size() > 0) {
                f0.f_2.d_2 d_ = array.get(id);
                if (d_ != null) {
                    // An entry is reused only when it was stored for an equal Configuration and
                    // the same theme hash, with 0 standing for a null theme.
                    if (d_.b.equals(resources.getConfiguration())
                            && ((theme == null && d_.c == 0) || (theme != null && d_.c == theme.hashCode()))) {
                        a2 = d_.a;
                    } else {
                        // A stale entry is evicted so the next successful inflation can replace
                        // it.
                        array.remove(id);
                    }
                }
            }
        }
        if (a2 != null) {
            return a2;
        }
        // One TypedValue per thread is reused to avoid an allocation on every call.
        ThreadLocal<TypedValue> a3 = f0.f_2.a;
        TypedValue value = a3.get();
        if (value == null) {
            value = new TypedValue();
            a3.set(value);
        }
        resources.getValue(id, value, true);
        // Types 28 to 31 are TypedValue.TYPE_FIRST_COLOR_INT through TYPE_LAST_COLOR_INT, literal
        // colors with no XML to parse, so they skip inflation and go to the framework path.
        if (value.type >= 28 && value.type <= 31) {
            a1 = null;
        } else {
            XmlResourceParser xml = resources.getXml(id);
            try {
                a1 = f0.b_2.a(resources, xml, theme);
            }
            catch (Exception e3) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e3);
                a1 = null;
            }
        }
        // Only a successfully inflated list is stored in the cache, keyed by the same Resources
        // and Theme pair used for lookup.
        if (a1 != null) {
            f0.f_2.a(e1, id, (ColorStateList) a1, theme);
            return (ColorStateList) a1;
        }
        // From API 23 the framework call receives the theme; older versions resolve without it.
        if (Build.VERSION.SDK_INT >= 23) {
            return f0.f_2.c_2.b(resources, id, theme);
        }
        return resources.getColorStateList(id);
    }

    /**
     * Returns the last history place, a new place built from a selected stop, or null; the history
     * entry is used only when the history holds at least two places, so a single entry yields null
     * here.
     */
    @Nullable
    public static Place selectPreferredPayment(@Nullable PlaceHistory paymentHistory, @Nullable Trip order) {
        Place lastPayment = null;
        Place result;

        if (paymentHistory != null && paymentHistory.size() > 1) {
            lastPayment = paymentHistory.get(paymentHistory.size() - 1);
        }

        Stop validPayment = null;
        if (order != null) {
            ArrayList<Stop> payments = order.stops;
            if (payments != null) {
                int size = payments.size();

                // Takes the first stop that fails the check after the first one that passes it
                for(int index = 0; index < size; ++index) {
                    Stop payment = payments.get(index);
                    if (bl.c_2.f(payment.name)) {
                        for (++index; index < size; ++index) {
                            Stop candidate = payments.get(index);
                            if (!bl.c_2.f(candidate.name)) {
                                validPayment = candidate;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }

        // A selected stop without an address is ignored and the last history place, possibly null,
        // is returned.
        if (validPayment != null && validPayment.address != null) {
            if (lastPayment != null && lastPayment.address != null) {
                result = lastPayment;
                Coordinates b = validPayment.coordinates;
                // Missing coordinates on either side keep the history place, since no distance can
                // be measured.
                if (b == null) {
                    return result;
                }

                Coordinates l1 = lastPayment.coordinates;
                if (l1 == null) {
                    return result;
                }

                // Within 100 units of GeoUtils.distance the history place is kept: 80 returns
                // lastPayment, 150 falls through to a new Place built from the stop.
                float distance = GeoUtils.distance(l1, b);
                if (!(distance > 100.0F)) {
                    return lastPayment;
                }
            }

            // The new place copies only address and coordinates from the stop; other fields keep
            // whatever Place(0) sets.
            result = new Place(0);
            result.address = validPayment.address;
            result.coordinates = validPayment.coordinates;
            return result;
        } else {
            return lastPayment;
        }
    }

    /**
     * The mapping is tied to FieldType declaration order, so reordering or inserting enum
     * constants silently changes which getter answers each type.
     */
    @Nullable
    public static String resolveContactValue(@NonNull ContactInfo contact, @NonNull FieldType type, @Nullable ContactType phoneType) {
        String phone = null;

        // Ordinals 2 and 8 share the last name; ordinals with no case, such as 7, 9 and 14 to 16,
        // fall to extra info.
        switch (type.ordinal()) {
            case 0:
                return null;
            case 1:
                return contact.getFirstName();
            case 2:
            case 8:
                return contact.getLastName();
            case 3:
                return contact.getIdentifier();
            case 4:
                return contact.getAddress();
            case 5:
                return contact.getCity();
            case 6:
                return contact.getCountry();
            case 10:
                return contact.getVatNumber();
            case 11:
                return contact.getEmail();
            case 12:
                return contact.getPhoneNumber();
            case 13:
                return contact.getZipCode();
            // Ordinal 17 picks email or phone by phoneType; a null or other contact type returns
            // null.
            case 17:
                if (ContactType.EMAIL == phoneType) {
                    phone = contact.getContactEmail();
                } else if (ContactType.PHONE == phoneType) {
                    phone = contact.getContactPhone();
                }
                return phone;
            default:
                return contact.getExtraInfo();
        }
    }

    /**
     * Yields 1 or 2 for a finished-and-paid booking and 3 or 4 for any other status.
     */
    public static int getOrderStatusCode(Booking order) {
        TripStatus status = order.getStatus();
        TripStatus paid = TripStatus.FINISHED_PAID;
        ArrayList payments = order.getPayments();
        boolean condition;
        if (status == paid) {
            Payment b3 = (Payment) CollectionUtils.elementOrNull(payments);
            // Code 2 when the picked payment is absent, or is a credit card whose status is
            // AUTHORIZED_VOIDED; any other payment gives 1.
            condition = status == paid && (b3 == null || b3.method == PaymentMethod.CREDIT_CARD && b3.status == PaymentStatus.AUTHORIZED_VOIDED);
            return condition ? 2 : 1;
        } else {
            // For unpaid statuses the payment list must be non-null, since its iterator is taken
            // directly.
            Iterator iterator = payments.iterator();
            condition = false;

            // The inner loop skips payments lacking a transaction or not PAID; finding one sets
            // the flag, and scanning continues until the iterator ends, yielding 4 if any matched
            // and 3 otherwise.
            while(true) {
                Payment b3;
                do {
                    if (!iterator.hasNext()) {
                        return condition ? 4 : 3;
                    }
                    b3 = (Payment) iterator.next();
                } while(b3.transaction == null || b3.status != PaymentStatus.PAID);

                condition = true;
            }
        }
    }

    /**
     * Decides lightness from the relative luminance Y on a 0 to 100 scale, ignoring alpha; exactly
     * 0, transparent black, is treated as dark without computing.
     */
    public static boolean isLightColor(int color) {
        boolean result;
        if (color != 0) {
            ThreadLocal xyzCache = g0.a_2.a;
            // A per-thread three-element buffer is reused; the length check guards against a
            // cached array of another size.
            double[] xyz = (double[]) xyzCache.get();
            if (xyz == null) {
                xyz = new double[3];
                xyzCache.set(xyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // sRGB to linear components, then to CIE XYZ
            double sr = red / 255.0;
            double linearRed = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
            double sg = green / 255.0;
            double linearGreen = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
            double sb = blue / 255.0;
            double linearBlue = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
            xyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
            xyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
            xyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
            // Only Y is used for the verdict: white gives 100 and is light, while gray 128 gives a
            // linear value near 0.216, Y near 21.6, and is dark.
            result = xyz[1] / 100.0 > 0.5;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns true only when the stored month and year fall strictly after the current month; a
     * null date, a month outside 1 to 12 or a non-positive year returns false.
     */
    public static boolean isCardExpired(af.a_2 expiryDate, u_2 currentDate) {
        if (expiryDate == null) {
            return false;
        } else {
            // Both fields are unboxed from Integer; other boxed types throw ClassCastException.
            int month = (Integer) expiryDate.o_2;
            int year = (Integer) expiryDate.p;
            boolean valid = false;
            if (month > 0 && month <= 12 && year > 0) {
                // Date.getYear counts from 1900 and getMonth from 0, hence the adjustments; the
                // stored year must be a full year, so two-digit values need expandTwoDigitYear
                // first.
                int currentYear = ((Date) currentDate.o).getYear() + 1900;
                int currentMonth = ((Date) currentDate.o).getMonth() + 1;
                // An expiry equal to the current month and year returns false, as does any earlier
                // one.
                if (year > currentYear || year == currentYear && month > currentMonth) {
                    valid = true;
                }
                return valid;
            } else {
                return false;
            }
        }
    }

    /**
     * Applies the Luhn checksum to strings of at least 13 characters that StringUtils.isNumeric
     * accepts; shorter or non-numeric input returns false.
     */
    public static boolean isValidLuhn(String input) {
        boolean isOdd = false;
        int sum = 0;
        if (StringUtils.isNumeric(input) && input.length() >= 13) {
            // Walks from the rightmost digit, doubling every second one starting with the
            // next-to-last.
            for(int i = input.length() - 1; i >= 0; --i) {
                int digit = Character.digit(input.charAt(i), 10);
                if (isOdd) {
                    // For doubled values above 9, digit*2 % 10 + 1 equals digit*2 - 9: a 7 doubles
                    // to 14 and contributes 5.
                    digit = digit * 2 > 9 ? digit * 2 % 10 + 1 : digit * 2;
                }

                sum += digit;
                isOdd = !isOdd;
            }

            // For 4111111111111111 the eight undoubled ones give 8, seven doubled ones give 14 and
            // the doubled leading 4 gives 8, totalling 30, which passes.
            return sum % 10 == 0;
        } else {
            return false;
        }
    }

    /**
     * alpha scales the base color's own alpha rather than replacing it; the result comes from
     * g0.a_2.b on the re-alphaed base and targetColor.
     */
    public static int blendAlpha(float alpha, int targetColor, int baseColor) {
        // Math.round rounds half up: base alpha 255 with alpha 0.5 gives 128.
        int adjustedAlpha = Math.round(Color.alpha(baseColor) * alpha);
        return g0.a_2.b(g0.a_2.d(baseColor, adjustedAlpha), targetColor);
    }

    /**
     * Acts only when the drawable's n.b is non-null and its a flag is set; otherwise the drawable
     * is left untouched.
     */
    public static void updateParentElevation(@NonNull View view, @NonNull t7.f_2 drawable) {
        k7.a_2 overlayProvider = drawable.n.b;
        float elevation;
        if (overlayProvider != null && overlayProvider.a) {
            ViewParent parent = view.getParent();

            // Sums the value e0_2.e gives for every ancestor View up to the first non-View parent,
            // so a detached view totals 0.
            for(elevation = 0.0F; parent instanceof View; parent = parent.getParent()) {
                elevation += e0_2.e((View) parent);
            }

            // The drawable is updated and p() called only on a change, avoiding repeated work on
            // identical totals.
            if (drawable.n.m != elevation) {
                drawable.n.m = elevation;
                drawable.p();
            }
        }

    }

    /**
     * status.o of 0 or below completes the task with result; any positive value fails it with the
     * exception built by wrapStatus.
     */
    public static void completeWithStatus(@NonNull Status status, @Nullable Object result, @NonNull u6.j_2 task) {
        if (status.o <= 0) {
            task.b(result);
        } else {
            task.a(wrapStatus(status));
        }
    }

    /**
     * Fixed-size fields use one header int holding the payload size in the high 16 bits and the
     * field id in the low 16: 0x40000 is 4 << 16, so id 3 gives 0x00040003 followed by the value.
     */
    public static void writeBooleanField(Parcel parcel, int id, boolean value) {
        parcel.writeInt(0x40000 | id);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * The byte is widened and written as a full four-byte int, matching the 4 in the header.
     */
    public static void writeByteField(Parcel parcel, int id, byte value) {
        parcel.writeInt(0x40000 | id);
        parcel.writeInt(value);
    }

    public static void writeFloatField(Parcel parcel, int id, float value) {
        parcel.writeInt(0x40000 | id);
        parcel.writeFloat(value);
    }

    /**
     * A null value writes nothing, so a reader sees the field as absent rather than holding a
     * default.
     */
    public static void writeNullableFloat(Parcel parcel, int id, Float value) {
        if (value == null) return;
        parcel.writeInt(0x40000 | id);
        parcel.writeFloat(value);
    }

    public static void writeIntField(Parcel parcel, int id, int value) {
        parcel.writeInt(0x40000 | id);
        parcel.writeInt(value);
    }

    /**
     * 0x80000 is 8 << 16, the size of the long payload that follows.
     */
    public static void writeLongField(Parcel parcel, int id, long value) {
        parcel.writeInt(0x80000 | id);
        parcel.writeLong(value);
    }

    public static void writeNullableLong(Parcel parcel, int id, Long value) {
        if (value == null) return;
        parcel.writeInt(0x80000 | id);
        parcel.writeLong(value);
    }

    /**
     * Returns w() of the object t8_2.o.a() supplies; flagList is read but not used.
     */
    @Override
    public Object a() {
        List flagList = l2_2.a;
        return t8_2.o.a().w();
    }

    /**
     * Both arguments are cast without checks, so wrong types throw ClassCastException before any
     * work is done.
     */
    @Override
    public void accept(Object config, Object callback) {
        o configManager = (o) config;
        u6.j_2 listener = (u6.j_2) callback;
        g6.a_2 loggerConfig = new g6.a_2(Long.MAX_VALUE, 0, false, null, null);
        boolean successFlag = configManager.I(g6.f_2.a);
        j0_2 configValues = (j0_2) configManager.y();

        if (successFlag) {
            configValues.s1(loggerConfig, new b6.g_2(listener));
        } else {
            listener.b(configValues.d());
        }
    }

    /**
     * With org.json, optString(name) returns an empty string for a missing key, so userId is null
     * only when userData itself is null.
     */
    @Override
    public void i(@Nullable JSONObject userData) {
        String userId = (userData == null) ? null : userData.optString("id");

        if (userId == null) {
            x.CREATOR.getClass();
            Log.w("x", "No user ID returned on Me request");
        } else {
            String firstName = userData.optString("first_name");
            String middleName = userData.optString("middle_name");
            String lastName = userData.optString("last_name");
            String fullName = userData.optString("name");
            String linkUrl = userData.optString("link");
            // linkUrl is never null from optString, so a missing link still produces a Uri parsed
            // from an empty string.
            Uri profileLink = (linkUrl != null) ? Uri.parse(linkUrl) : null;
            // The two-argument optString returns its null fallback for a missing key, so an absent
            // picture leaves profilePictureUri null.
            String pictureUrl = userData.optString("profile_picture", null);
            Uri profilePictureUri = (pictureUrl != null) ? Uri.parse(pictureUrl) : null;

            x profile = new x(userId, firstName, middleName, lastName, fullName, profileLink, profilePictureUri);
            // The built profile is passed with true to the object z.d.a() returns.
            z.d.a().a(profile, true);
        }
    }

    /**
     * Ignores its argument and always answers with l_2.e wrapping Boolean.TRUE.
     */
    @Override
    public u6.i_2 n(@Nullable Object visible) { return l_2.e(Boolean.TRUE); }

    /**
     * Fails fast with a fixed message instead of letting a later dereference fail.
     */
    public static void checkNotNull(@Nullable Object reference) { if (reference == null) throw new NullPointerException("Argument must not be null"); }

    /**
     * Two nulls count as equal, null against any non-null is unequal, and otherwise
     * first.equals(second) decides.
     */
    public static boolean areEqual(@Nullable String first, @Nullable Object second) { return first == second || (first != null && first.equals(second)); }

    public static void checkNotNullWithMessage(@Nullable Object reference, String message) { if (reference == null) throw new NullPointerException(message); }

    /**
     * Maps ordinals 0, 1 and 2 to 1, 2 and 3; anything else, including negatives, returns 1, so 1
     * gives 2 while 5 and -1 both give 1.
     */
    public static int findMatchingOrdinal(int originalOrdinal) {
        int[] matchingOrdinals = {
                1, 2, 3
        };

        for (int targetOrdinal : matchingOrdinals) {
            if (targetOrdinal - 1 == originalOrdinal) {
                return targetOrdinal;
            }
        }
        return 1;
    }

    public static void checkNotNullReturn(@Nullable Object reference) { if (reference == null) throw new NullPointerException("Cannot return null from a non-@Nullable component method"); }

    /**
     * headerPos must be the position writeHeaderStart returned, so the length placeholder sits
     * four bytes before it.
     */
    public static void writeSizeHeaderEnd(Parcel out, int headerPos) {
        int currentPos = out.dataPosition();
        // Jumps back to overwrite the placeholder with the bytes written since headerPos, then
        // restores the cursor: start 108 and current 128 store 20 at offset 104.
        out.setDataPosition(headerPos - 4);
        out.writeInt(currentPos - headerPos);
        out.setDataPosition(currentPos);
    }

    public static void checkNotNullProvides(@Nullable Object reference) { if (reference == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method"); }

    /**
     * The length-prefix int is written first as 1 and later overwritten with the byte count the
     * Parcelable produced; array and list writers write 0 in its place for null elements.
     */
    public static void writeParcelable(Parcel out, Parcelable value, int flags) {
        int pos = out.dataPosition();
        out.writeInt(1);
        int startPos = out.dataPosition();
        value.writeToParcel(out, flags);
        int endPos = out.dataPosition();
        out.setDataPosition(pos);
        // Back-patches the prefix at pos and then returns to endPos so later writes append after
        // the value.
        out.writeInt(endPos - startPos);
        out.setDataPosition(endPos);
    }

    /**
     * The lower bound is tested first: clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
     */
    public static int clamp(int value, int lower, int upper) { return value < lower ? lower : (value > upper ? upper : value); }

    /**
     * Returns Base64 SHA-1 digests of each signing certificate joined by colons, or an empty
     * string when the package lookup or digest algorithm fails.
     */
    public static final String getAppSignatureHash(Context context) {
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, which fills packageInfo.signatures.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            Signature[] signatures = packageInfo.signatures;
            StringBuilder hash = new StringBuilder();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            i_2.d(signatures, "signatures");

            for (Signature signature : signatures) {
                messageDigest.update(signature.toByteArray());
                // digest() resets the MessageDigest, so each signature is hashed on its own rather
                // than chained with the previous one.
                hash.append(Base64.encodeToString(messageDigest.digest(), 0));
                hash.append(":");
            }

            // Removes the trailing colon after the last entry; with no signatures the builder is
            // empty and the result is an empty string.
            if (hash.length() > 0) {
                hash.setLength(hash.length() - 1);
            }

            String result = hash.toString();
            i_2.d(result, "sb.toString()");
            return result;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException exception) {
            return "";
        }
    }

    /**
     * A null TypedValue from q7.b_2.a means the attribute was not resolved, and defaultValue is
     * returned.
     */
    public static int getThemeAttrOrDefault(int attr, int defaultValue, Context context) {
        TypedValue typedValue = q7.b_2.a(context, attr);
        return (typedValue != null) ? typedValue.data : defaultValue;
    }

    /**
     * getCanonicalName returns null for anonymous and local classes, and that null is passed on as
     * is.
     */
    public static int getViewAttrValue(View view, int attr) {
        Context context = view.getContext();
        String canonicalName = view.getClass().getCanonicalName();
        return q7.b_2.b(attr, context, canonicalName);
    }

    /**
     * A failed plain lookup retries with the name in backticks, so "order" is retried as
     * "`order`"; getColumnIndexOrThrow throws IllegalArgumentException if that is missing too.
     */
    public static int getColumnIndexSafe(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return (index >= 0) ? index : cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits; "4111-1111" gives "41111111" and a
     * null input throws.
     */
    public static String extractDigits(String input) {
        StringBuilder digits = new StringBuilder();
        for (char c : input.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    @NonNull
    public static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int drawableRes) { return s0_2.d().f(context, drawableRes); }

    /**
     * Uses the settings timeout only when it is positive and not above defaultValue: 30 with
     * default 60 gives 30, while 90, 0 or null settings give 60.
     */
    public static long clampLong(TripSettings value, long defaultValue) {
        long seconds = (value != null) ? value.timeout : 0L;
        return (seconds > 0 && seconds <= defaultValue) ? seconds : defaultValue;
    }

    /**
     * Values from 0 to 99 become full years no later than the current year; null returns null and
     * any other value, negative included, passes through unchanged.
     */
    @Nullable
    public static Integer expandTwoDigitYear(@Nullable Integer year) {
        if (year == null) return null;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (year >= 0 && year < 100) {
            int lowerBound = currentYear % 100;
            int century = (currentYear / 100) * 100;
            // Inputs above the current two-digit year go to the previous century: with a current
            // year of C*100+24, 20 becomes C*100+20 and 30 becomes (C-1)*100+30.
            return century + ((year > lowerBound) ? -100 : 0) + year;
        }
        return year;
    }

    /**
     * synchronized on the class guards the two static cache fields against concurrent callers.
     */
    public static synchronized boolean isInstantApp(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();

        // The cache is rebuilt whenever either field is unset or a different application context
        // is passed, so an answer never outlives its context.
        if (appContext == null || instantAppCache == null || appContext != applicationContext) {
            instantAppCache = null;
            // When o5.f_2.a() holds the PackageManager answers directly; otherwise the presence of
            // the instant-apps runtime class on the class loader decides.
            if (o5.f_2.a()) {
                instantAppCache = applicationContext.getPackageManager().isInstantApp();
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    instantAppCache = Boolean.TRUE;
                } catch (ClassNotFoundException e) {
                    instantAppCache = Boolean.FALSE;
                }
            }
            appContext = applicationContext;
        }

        return instantAppCache;
    }

    public static boolean isMediaUri(@Nullable Uri uri) { return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority()); }

    /**
     * Alternates characters starting with str1, which must be equal in length to str2 or exactly
     * one longer: "ace" and "bd" give "abcde", "ab" and "ab" give "aabb".
     */
    public static String interleaveStrings(String str1, String str2) {
        int diff = str1.length() - str2.length();
        // A str2 longer than str1, or a str1 two or more longer, throws before any building.
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }

        StringBuilder stringBuilder = new StringBuilder(str1.length() + str2.length());

        for (int i = 0; i < str1.length(); i++) {
            stringBuilder.append(str1.charAt(i));
            if (str2.length() > i) {
                stringBuilder.append(str2.charAt(i));
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Leaves an existing hint alone and does nothing without an input connection.
     */
    public static void setHintFromParent(View view, EditorInfo editorInfo, InputConnection inputConnection) {
        if (inputConnection != null && editorInfo.hintText == null) {
            ViewParent parent = view.getParent();
            // Stops at the nearest m1_2 ancestor and copies its a() as the hint; no such ancestor
            // leaves the hint unset.
            while (parent instanceof View) {
                if (parent instanceof m1_2) {
                    editorInfo.hintText = ((m1_2) parent).a();
                    return;
                }
                parent = parent.getParent();
            }
        }
    }

    /**
     * The caller's list is modified: a do-nothing animator is inserted at index 0.
     */
    public static void playTogetherWithDelay(AnimatorSet animatorSet, ArrayList<Animator> animatorList) {
        long maxDuration = 0;
        int size = animatorList.size();
        for (int i = 0; i < size; i++) {
            Animator animator = animatorList.get(i);
            maxDuration = java.lang.Math.max(maxDuration, animator.getStartDelay() + animator.getDuration());
        }
        // Spans the longest startDelay plus duration, so the set never ends before its slowest
        // child: delays and durations of 100+200 and 0+250 give 300 ms.
        ValueAnimator delayAnimator = ValueAnimator.ofInt(0, 0);
        delayAnimator.setDuration(maxDuration);
        animatorList.add(0, delayAnimator);
        animatorSet.playTogether(animatorList);
    }

    /**
     * A BitmapDrawable with a null bitmap throws IllegalArgumentException; other drawables are
     * drawn into a new ARGB_8888 bitmap, which requires positive width and height.
     */
    @NonNull
    public static Bitmap drawableToBitmap(@NonNull Drawable drawable, int width, int height) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() == null) {
                throw new IllegalArgumentException("bitmap is null");
            } else {
                // At the requested size the drawable's own bitmap is returned without scaling.
                if (width == bitmapDrawable.getBitmap().getWidth() && height == bitmapDrawable.getBitmap().getHeight()) {
                    bitmap = bitmapDrawable.getBitmap();
                    i_2.d(bitmap, "bitmap");
                    return bitmap;
                } else {
                    // A different size produces a new bitmap scaled with filtering enabled.
                    bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), width, height, true);
                    i_2.d(bitmap, "createScaledBitmap(bitmap, width, height, true)");
                    return bitmap;
                }
            }
        } else {
            // The original bounds are saved so they can be restored after drawing at 0,0 to
            // width,height.
            Rect bounds = drawable.getBounds();
            i_2.d(bounds, "bounds");
            int tempLeft = bounds.left;
            int tempTop = bounds.top;
            int tempRight = bounds.right;
            int tempBottom = bounds.bottom;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);
            // Restoring the bounds keeps the drawable's layout as it was before the call.
            drawable.setBounds(tempLeft, tempTop, tempRight, tempBottom);
            i_2.d(bitmap, "bitmap");
            return bitmap;
        }
    }

    /**
     * A null bundle writes nothing; otherwise the value sits between a header and its patched
     * length, as in the other variable-length writers.
     */
    public static void writeBundleField(Parcel parcel, int code, Bundle data) {
        if (data == null) return;
        int valueStart = writeHeaderStart(parcel, code);
        parcel.writeBundle(data);
        writeSizeHeaderEnd(parcel, valueStart);
    }

    public static void writeByteArrayField(Parcel parcel, int code, byte[] array) {
        if (array == null) return;
        int valueStart = writeHeaderStart(parcel, code);
        parcel.writeByteArray(array);
        writeSizeHeaderEnd(parcel, valueStart);
    }

    public static void writeBinderField(Parcel parcel, int code, IBinder binder) {
        if (binder == null) return;
        int valueStart = writeHeaderStart(parcel, code);
        parcel.writeStrongBinder(binder);
        writeSizeHeaderEnd(parcel, valueStart);
    }

    public static void writeParcelableField(Parcel parcel, int code, Parcelable value, int flags) {
        if (value == null) return;
        int valueStart = writeHeaderStart(parcel, code);
        value.writeToParcel(parcel, flags);
        writeSizeHeaderEnd(parcel, valueStart);
    }

    public static void writeStringField(Parcel parcel, int code, String value) {
        if (value == null) return;
        int valueStart = writeHeaderStart(parcel, code);
        parcel.writeString(value);
        writeSizeHeaderEnd(parcel, valueStart);
    }

    /**
     * Appends SimpleName{ followed by the hex identity hash, with no closing brace; null appends
     * just "null".
     */
    public static void appendObjectSummary(StringBuilder builder, Object object) {
        String identifier;
        if (object == null) {
            identifier = "null";
        } else {
            String className = object.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the full name after the last dot is
            // used: a.b.Outer$1 gives Outer$1.
            if (className.length() <= 0) {
                className = object.getClass().getName();
                int lastDotIndex = className.lastIndexOf('.');
                if (lastDotIndex > 0) {
                    className = className.substring(lastDotIndex + 1);
                }
            }
            builder.append(className).append('{');
            identifier = Integer.toHexString(System.identityHashCode(object));
        }
        builder.append(identifier);
    }

    /**
     * A null list writes nothing; the string list sits between the header and its patched length.
     */
    public static void writeStringList(Parcel parcel, int code, List<String> list) {
        if (list == null) return;
        int valueStart = writeHeaderStart(parcel, code);
        parcel.writeStringList(list);
        writeSizeHeaderEnd(parcel, valueStart);
    }

    /**
     * Same behavior as ensureArgument: a false condition throws IllegalArgumentException carrying
     * message.
     */
    public static void checkArgument(String message, boolean condition) { if (!condition) throw new IllegalArgumentException(message); }

    /**
     * Writes the element count, then for each element either 0 for null or a length-prefixed
     * Parcelable, all inside one patched header.
     */
    public static void writeParcelableArray(Parcel parcel, int code, Parcelable[] array, int flags) {
        if (array == null) return;
        int valueStart = writeHeaderStart(parcel, code);
        int length = array.length;
        parcel.writeInt(length);
        for (int i = 0; i < length; i++) {
            Parcelable value = array[i];
            if (value == null) {
                parcel.writeInt(0);
            } else {
                writeParcelable(parcel, value, flags);
            }
        }
        writeSizeHeaderEnd(parcel, valueStart);
    }

    public static void ensureArgument(String message, boolean condition) { if (!condition) throw new IllegalArgumentException(message); }

    /**
     * Elements must be Parcelable or the cast throws ClassCastException; each is written with
     * flags 0 whatever the caller needs.
     */
    public static void writeParcelableList(Parcel parcel, int code, List<?> list) {
        if (list == null) return;
        int valueStart = writeHeaderStart(parcel, code);
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            Parcelable value = (Parcelable) list.get(i);
            if (value == null) {
                parcel.writeInt(0);
            } else {
                writeParcelable(parcel, value, 0);
            }
        }
        writeSizeHeaderEnd(parcel, valueStart);
    }

    /**
     * Throws IllegalArgumentException without a message for any negative value; zero passes.
     */
    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the position just after the zero placeholder, which writeSizeHeaderEnd needs to
     * locate and patch it.
     */
    public static int writeHeaderStart(Parcel parcel, int code) {
        // -65536 is 0xFFFF0000, so the high 16 bits mark a length-prefixed field and code must fit
        // in the low 16 bits or its upper bits are lost.
        parcel.writeInt(code | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * This and the other empty overrides below ignore their arguments; only d, h, j, k, p and q do
     * work.
     */
    @Override
    public void b(ml.l_2 session) {}

    @Override
    public void c(int code) {}

    /**
     * Logs the exception at error level under tag "x"; nothing is rethrown.
     */
    @Override
    public void d(k3.i_2 exception) {
        Parcelable.Creator<x> creator = x.CREATOR;
        Log.e("x", i_2.h(exception, "Got unexpected exception: "));
    }

    @Override
    public void e(int progress) {}

    @Override
    public void f(int value) {}

    public void setVisibleFlag(boolean value) {}

    @Override
    public void flush() { }

    @Override
    public void g(@NonNull s_2 result) {}

    public void setEnabledFlag(boolean value) {}

    /**
     * Success hands back the task's result cast to Bundle; failure always throws IOException.
     */
    @Override
    public Object h(u6.i_2 task) throws IOException {
        if (task.q())
            return (Bundle) task.m();
        if (Log.isLoggable("Rpc", Log.DEBUG)) {
            String errorMessage = String.valueOf(task.l());
            // Capacity 22 is the length of "Error making request: ", so the builder is sized
            // exactly for prefix plus message.
            Log.d("Rpc", new StringBuilder(errorMessage.length() + 22).append("Error making request: ").append(errorMessage).toString());
        }
        // The message is fixed as "SERVICE_NOT_AVAILABLE" and the task's exception from l() is
        // attached as the cause.
        throw new IOException("SERVICE_NOT_AVAILABLE", task.l());
    }

    /**
     * Always passes the literal "noop" to target.d.
     */
    @Override
    public void j(u_2 target) { target.d("noop"); }

    @Override
    public boolean k() { return false; }

    @Override
    public void l(a1_2 state) { }

    @Override
    public void m(String token) {}

    @Override
    public void o() {}

    /**
     * Fetches the m8.f_2 registered in the container and wraps it in a new w8.x on every call.
     */
    @Override
    public Object p(x8.s_2 container) {
        m8.f_2 controller = (m8.f_2) container.get(m8.f_2.class);
        return new w8.x(controller);
    }

    @Override
    public ol.n_2 q(int bufferSize) {
        // The requested size is clamped to 4096 through 1048576 bytes: 100 becomes 4096 and
        // 2000000 becomes 1048576.
        int boundedSize = Math.min(1048576, Math.max(4096, bufferSize));
        return new ol.n_2(new hn.e(), boundedSize);
    }

    @Override
    public void r(ml.s_2 status) { }

    @Override
    public void s(q_2 event) {}

    @Override
    public void t(InputStream inputStream) { }

    @Override
    public void u() {}

    @Override
    public void v(boolean visible) {}
}
