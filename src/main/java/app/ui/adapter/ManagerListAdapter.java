/*
 * Shows managers in a RecyclerView. Each row has a square photo half the stored screen width and
 * the manager's name. The list first comes from the MyApplication instance under "managementInfo"
 * and can be replaced with setManagers. Each bind attaches a ManagerClickListener, which reads
 * this adapter's fragmentManager and writes detailFragment to open the details screen. Photos load
 * through Glide with a placeholder, and the picture id is used both in the URL and as the cache
 * signature.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import app.data.model.LinksConfig;
import app.data.model.Manager;
import app.data.model.PlayerPicture;
import app.ui.players.adapter.RowHolder;

import com.torsarel.municipal.R;
import com.torsarel.municipal.models.storage.MyApplication;
import com.torsarel.municipal.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagerListAdapter extends RecyclerView.Adapter {

    private final Context context;
    private List<Manager> managers;
    /**
     * These are package-private so ManagerClickListener, in the same package, can reach them.
     */
    FragmentManager fragmentManager;
    Fragment detailFragment;

    public ManagerListAdapter(Context ctx, GridLayoutManager layoutManager, FragmentManager fragmentManager) {
        LinksConfig links = (LinksConfig)MyApplication.getInstance().getValue("allLinks");
        // getItemCount dereferences this list, so "managementInfo" must hold a list before the
        // RecyclerView asks for items.
        managers = (ArrayList<Manager>) MyApplication.getInstance().getValue("managementInfo");
        this.context = ctx;
        this.fragmentManager = fragmentManager;
    }


    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manager_childs, parent, false);
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((RowHolder) holder, position);
    }

    private void bindManager(RowHolder holder, int index) {
        View view = holder.itemView;
        Manager manager = managers.get(index);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_player);
        // sWidth is the int stored by ScreenInitializer. A 1080 px wide screen gives a 540 px
        // square.
        imageView.getLayoutParams().height = (Integer) MyApplication.getInstance().getValue("sWidth") / 2;
        imageView.getLayoutParams().width = (Integer) MyApplication.getInstance().getValue("sWidth") / 2;
        TextView pName = (TextView) view.findViewById(R.id.tv_player_name);
        TextView pNumber = (TextView) view.findViewById(R.id.tv_player_number);
        if (manager.getPictures().isEmpty()) {
            Glide.with(context).load(R.drawable.player_placeholder).into(imageView);
        } else {
            // LayoutUtils picks which of the manager's pictures to show.
            int pos = LayoutUtils.findPictureIndex(manager.getPictures());
            // Appending "?pic=" and the picture id makes the URL change whenever the id changes.
            String playerPicUrl = ((PlayerPicture) manager.getPictures().get(pos)).getUrl() + "?pic=" + ((PlayerPicture) manager.getPictures().get(pos)).getPictureId();
            Log.d("", "");
            DrawableTypeRequest<String> load = Glide.with(context).load(playerPicUrl);
            load.placeholder(R.drawable.player_placeholder);
            load.error(R.drawable.player_placeholder);
            // Keying the cache on the picture id makes Glide reload the image when the id changes,
            // and SOURCE caches the original downloaded data on disk.
            load.signature(new StringSignature(((PlayerPicture) manager.getPictures().get(pos)).getPictureId()));
            load.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            load.into(imageView);
        }

        pName.setText(manager.getName());
        // A new listener is made on each bind and captures the manager at this position.
        view.setOnClickListener(new ManagerClickListener(this, manager));
    }

    @Override
    public int getItemCount() {
        return managers.size();
    }

    public void bindRow(RowHolder holder, int position) {
        bindManager(holder, position);
    }

    public void setManagers(List<Manager> managers) {
        this.managers = managers;
        // Only logs when the list is empty. notifyDataSetChanged then rebinds every row, and a
        // null list would throw at isEmpty.
        if (this.managers.isEmpty()) {
            Log.d("Display", "Lista je empty");
        }
        notifyDataSetChanged();
    }
}
