/*
 * Works either as a three-way selector for image buttons or as a reflective android:onClick
 * dispatcher, depending on mode. In modes 0 to 2 the button at that index gets the selected
 * gradient and a white tint, and the other two get the plain effect background and icon_tint. The
 * activity's dispatch is then called with 33 and 2, 3 or 4. Any other mode, including 3 from the
 * two-argument constructor, looks up a public method named by tag that takes a View on the first
 * click. It caches that Method in target and its owner in context, then invokes it on every click.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageButton;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import name.wallpaper.live.edgelighting.NameWallpaperActivity;
import name.wallpaper.live.edgelighting.R;
import androidx.core.content.res.ResourcesCompat;

public final class ButtonGroupClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * The activity in selector modes. In mode 3 it starts null and becomes the context that owns
     * the resolved method.
     */
    public Context context;
    public final View view;
    /**
     * The second button in selector modes, or the method name in mode 3.
     */
    public final Object tag;
    /**
     * The third button in selector modes. In mode 3 it stays null until the lookup succeeds, then
     * holds the cached Method.
     */
    public Object target;

    /**
     * first, second and third go into view, tag and target; i must be 0, 1 or 2 for the selector
     * branches.
     */
    public ButtonGroupClickListener(NameWallpaperActivity activity, ImageButton first, ImageButton second, ImageButton third, int i) {
        this.mode = i;
        this.context = activity;
        this.view = first;
        this.tag = second;
        this.target = third;
    }


    // Mode 3 looks up the android:onClick method named by tag on first click
    public ButtonGroupClickListener(View view, String tag) {
        // context and target stay null here and are filled in on the first click.
        this.mode = 3;
        this.view = view;
        this.tag = tag;
    }


    @Override
    public final void onClick(View clicked) {
        int mode = this.mode;
        Object tag = this.tag;
        View view = this.view;

        switch (mode) {
            case 0: {
                ImageButton firstButton = (ImageButton) view;
                ImageButton secondButton = (ImageButton) tag;
                ImageButton thirdButton = (ImageButton) target;

                // The first button is selected and the other two are reset, so only one shows the
                // gradient.
                firstButton.setBackground(ResourcesCompat.getDrawable(
                        ((NameWallpaperActivity) context).getResources(),
                        R.drawable.selected_item_gradient, null));

                secondButton.setBackground(ResourcesCompat.getDrawable(
                        ((NameWallpaperActivity) context).getResources(),
                        R.drawable.item_with_effect, null));

                thirdButton.setBackground(ResourcesCompat.getDrawable(
                        ((NameWallpaperActivity) context).getResources(),
                        R.drawable.item_with_effect, null));

                // 0xFFFFFFFF is opaque white in ARGB and marks the selected icon; the others take
                // icon_tint.
                firstButton.setColorFilter(0xFFFFFFFF);
                secondButton.setColorFilter(((NameWallpaperActivity) context).getResources().getColor(R.color.icon_tint));
                thirdButton.setColorFilter(((NameWallpaperActivity) context).getResources().getColor(R.color.icon_tint));

                ((NameWallpaperActivity) this.context).dispatch(33, 2);
                break;
            }
            case 1: {
                ImageButton firstButton = (ImageButton) view;
                ImageButton secondButton = (ImageButton) tag;
                ImageButton thirdButton = (ImageButton) target;

                // Same as mode 0 with the second button selected; dispatch then receives 3 instead
                // of 2.
                firstButton.setBackground(ResourcesCompat.getDrawable(
                        ((NameWallpaperActivity) context).getResources(),
                        R.drawable.item_with_effect, null));

                secondButton.setBackground(ResourcesCompat.getDrawable(
                        ((NameWallpaperActivity) context).getResources(),
                        R.drawable.selected_item_gradient, null));

                thirdButton.setBackground(ResourcesCompat.getDrawable(
                        ((NameWallpaperActivity) context).getResources(),
                        R.drawable.item_with_effect, null));


                secondButton.setColorFilter(0xFFFFFFFF);
                firstButton.setColorFilter(((NameWallpaperActivity) context).getResources().getColor(R.color.icon_tint));
                thirdButton.setColorFilter(((NameWallpaperActivity) context).getResources().getColor(R.color.icon_tint));

                ((NameWallpaperActivity) this.context).dispatch(33, 3);
                break;
            }
            case 2: {
                ImageButton firstButton = (ImageButton) view;
                ImageButton secondButton = (ImageButton) tag;
                ImageButton thirdButton = (ImageButton) target;

                // Third button selected; dispatch receives 4.
                firstButton.setBackground(ResourcesCompat.getDrawable(
                        ((NameWallpaperActivity) context).getResources(),
                        R.drawable.item_with_effect, null));

                secondButton.setBackground(ResourcesCompat.getDrawable(
                        ((NameWallpaperActivity) context).getResources(),
                        R.drawable.item_with_effect, null));

                thirdButton.setBackground(ResourcesCompat.getDrawable(
                        ((NameWallpaperActivity) context).getResources(),
                        R.drawable.selected_item_gradient, null));

                thirdButton.setColorFilter(0xFFFFFFFF);
                secondButton.setColorFilter(((NameWallpaperActivity) context).getResources().getColor(R.color.icon_tint));
                firstButton.setColorFilter(((NameWallpaperActivity) context).getResources().getColor(R.color.icon_tint));

                ((NameWallpaperActivity) this.context).dispatch(33, 4);
                break;
            }

            default:
                // The label lets a successful lookup jump past the exception straight to the
                // invoke below.
                resolve:
                {
                    // The lookup runs only once; later clicks reuse the cached Method and context.
                    if (this.target == null) {
                        // walk up the context chain for a public method with that name
                        Context candidate = view.getContext();

                        while (candidate != null) {
                            try {
                                // Restricted contexts are skipped. getMethod finds only public
                                // methods, inherited ones included, and a NoSuchMethodException
                                // just moves on to the next context.
                                if (!candidate.isRestricted()) {
                                    Method handler = candidate.getClass().getMethod((String) tag, View.class);
                                    if (handler != null) {
                                        this.target = handler;
                                        this.context = candidate;
                                        break resolve;
                                    }
                                }
                            } catch (NoSuchMethodException ignored) {
                            }

                            // A ContextWrapper is unwrapped one level per pass; any other Context
                            // ends the search by setting candidate to null.
                            if (candidate instanceof ContextWrapper) {
                                candidate = ((ContextWrapper) candidate).getBaseContext();
                            } else {
                                candidate = null;
                            }
                        }

                        int id = view.getId();
                        // An id of -1 leaves the id out of the message; otherwise its resource
                        // entry name is added, for example " with id 'save_button'".
                        String idText = id == -1 ? "" : " with id '" + view.getContext().getResources().getResourceEntryName(id) + "'";
                        throw new IllegalStateException("Could not find method " + tag + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + view.getClass() + idText);
                    }
                }

                // The method runs on the context where it was found and receives the clicked view,
                // not the stored one. Reflection failures are rethrown as IllegalStateException
                // wrapping the cause.
                try {
                    ((Method) this.target).invoke(this.context, clicked);
                } catch (IllegalAccessException accessException) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", accessException);
                } catch (InvocationTargetException invocationException) {
                    throw new IllegalStateException("Could not execute method for android:onClick", invocationException);
                }
        }

    }
}
