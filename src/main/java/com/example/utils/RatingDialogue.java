/*
 * Decides when to prompt the user to rate the app and builds the dialogs that do it. getDialogue
 * is the entry point. On about half its calls it reads the stored RATE_TIME value and calls
 * displayDialogue if that value is zero or falls on an earlier calendar day than today. Choosing
 * Rate 5 Star opens the app's Play Store page and stores the current time, which keeps the prompt
 * away for the rest of that day. popinAnimation and displayInstallDialogue stand apart from that
 * path.
 */
package com.example.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvedex.androidm.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class RatingDialogue {

    /**
     * Used to inflate layouts, read resources and preferences, and start activities, so it must be
     * a context that can host a dialog, such as an Activity.
     */
    Context context;

    public RatingDialogue(Context context) {
        this.context = context;
    }

    public void popinAnimation(ImageView imageView) {
        //Scale Animation to increase the size of the view by 1.2
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        //Scale Animation to decrease the size of the view back from 1.2
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.2f, 1, 1.2f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(600);
        //Makes the next Animation start after the first one
        scaleAnimation2.setStartOffset(600);
        //Applies the reverse to the second Animation
        scaleAnimation2.setRepeatMode(Animation.REVERSE);
        //Set the Repeat Count to Forever
        scaleAnimation2.setRepeatCount(Animation.INFINITE);


        //Create an Animation Set and add both animations to it
        AnimationSet animationSet = new AnimationSet(true);
        // Because the set was built with shareInterpolator true, this linear interpolator applies
        // to both scale steps.
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(scaleAnimation2);


        //Apply this Animation Set to the ImageView
        imageView.startAnimation(animationSet);
    }

    public void getDialogue() {
        Random r = new Random();
        // nextInt(2) returns 0 or 1, so i1 is 1 or 2 and only 2 goes on. Each call has an even
        // chance of reaching the checks.
        int i1 = r.nextInt(2) + 1;

        Log.e("random number", "" + i1);
        if (i1 == 2) {
            // Zero is taken as no rating time stored, so the prompt shows at once.
            if (Utils.getLongFromUserDefaults(context, Constant.RATE_TIME) == 0) {
                displayDialogue();
            } else
            {
                Calendar cal1 = Calendar.getInstance();
                cal1.setTimeInMillis(Utils.getLongFromUserDefaults(context, Constant.RATE_TIME));
                int day = cal1.get(Calendar.DAY_OF_MONTH);
                // Calendar.MONTH is zero-based and "MM" one-based; without the + 1, 31 March would
                // parse as 31 February, roll over to 3 March and sort after 1 April.
                int month = cal1.get(Calendar.MONTH) + 1;
                int year = cal1.get(Calendar.YEAR);

                Calendar cal2 = Calendar.getInstance();
                cal2.setTimeInMillis(System.currentTimeMillis());
                int day2 = cal2.get(Calendar.DAY_OF_MONTH);
                int month2 = cal2.get(Calendar.MONTH) + 1;
                int year2 = cal2.get(Calendar.YEAR);

                // Formatting and reparsing keeps only the calendar day in the default time zone. A
                // stored time earlier today compares equal to now and shows nothing, while any
                // time on a previous day shows the dialog. A parse failure shows nothing.
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate = sdf.parse(year + "-" + month + "-" + day);
                    Date endDate = sdf.parse(year2 + "-" + month2 + "-" + day2);
                    if (startDate.before(endDate)) {
                        displayDialogue();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    public void displayDialogue() {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.lout_rate, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        final TextView title1 = promptsView.findViewById(R.id.title1);
        title1.setText("Love "+context.getResources().getString(R.string.app_name)+"?");
        // The dialog is not cancelable, so back presses and outside taps leave it open and only
        // the two buttons close it.
        alertDialogBuilder.setCancelable(false).setPositiveButton("Rate 5 Star", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
                // Only this button stores the time. Cancel stores nothing, so a user who cancels
                // can be prompted again on the next call that passes the coin toss.
                Utils.saveLongToUserDefaults(context, Constant.RATE_TIME, System.currentTimeMillis());
                dialog.cancel();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // AlertDialog creates its buttons only when the dialog is shown, so the colours are set
        // after show().
        Button cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setTextColor(context.getResources().getColor(R.color.gray));
        Button rateButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        rateButton.setTextColor(context.getResources().getColor(R.color.dialogue_text));
    }

    public void displayInstallDialogue() {
        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.lout_install, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptsView);
        final ImageView vInstall = promptsView.findViewById(R.id.vInstall);
        vInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the store page for the package named in the installed_app string. The
                // dialog stays open afterwards because nothing dismisses it.
                intent.setData(Uri.parse("market://details?id=" + context.getResources().getString(R.string.installed_app)));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialogBuilder.create().show();
    }
}
