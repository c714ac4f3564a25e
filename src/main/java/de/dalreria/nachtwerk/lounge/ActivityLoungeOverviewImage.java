/*
 * Shows one fixed drawable in a PhotoView, which allows pinch-zoom and panning, with a cross-fade
 * as it appears. It is reached from the lounge overview's menu entry through startActivity and
 * needs no extras.
 */
package de.dalreria.nachtwerk.lounge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;

import de.dalreria.nachtwerk.R;

public class ActivityLoungeOverviewImage extends AppCompatActivity {
    @BindView(R.id.photo_view) PhotoView photoView;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ActivityLoungeOverviewImage.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lounge_overview_image);
        ButterKnife.bind(this);

        // The image comes from app resources, not the network, so it is the same on every launch.
        Glide.with(this)
                .load(R.drawable.lounge_overview)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(photoView);
    }
}
