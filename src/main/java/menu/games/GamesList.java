/*
 * Shows a toolbar and a list of game entries, then opens the activity that matches the tapped
 * entry's label. onCreate builds three MenuBean entries and hands them to MenuAdapter. onItemClick
 * reads the tapped entry back from the same list by position and compares its MenuName against
 * fixed labels. A label added in onCreate therefore only opens something if onItemClick tests that
 * same text.
 */
package menu.games;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.MenuBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.games.multiangual.SelectLanguage;
import menu.games.puzzle.PuzzleMain;
import menu.summary_at_a_glance.SelectEmployeeView;

public class GamesList extends AppCompatActivity implements AdapterView.OnItemClickListener{

    ListView listView;
    ArrayList<MenuBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_list);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; its tap arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Games List"));


        listView=(ListView)findViewById(R.id.listView1);
        listView.setOnItemClickListener(this);
        // Both the adapter and onItemClick read this list, so the order of adds is the row order:
        // position 0 is Tic-Tac-Toe, 1 is Puzzle and 2 is Multiangual Demo.
        list=new ArrayList<MenuBean>();

       MenuBean mb= new MenuBean(R.drawable.icon_fees,"Tic-Tac-Toe");
        MenuBean mb2= new MenuBean(R.drawable.icon_fees,"Puzzle");

        list.add(mb);
        list.add(mb2);
        list.add(new MenuBean(R.drawable.icon_fees,"Multiangual Demo"));

        //attach adapter to container
        MenuAdapter menuAdapter=new MenuAdapter(this,android.R.layout.simple_list_item_1, list);
        listView.setAdapter(menuAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Matching ignores case, so a label stored as puzzle would still open PuzzleMain; the
        // checks are separate ifs, so every one is evaluated for each tap.
        MenuBean item= list.get(position);
        if(item.MenuName.equalsIgnoreCase("Tic-Tac-Toe"))
        {
            Intent i=new Intent(this,Board.class);
            startActivity(i);
        }

        if(item.MenuName.equalsIgnoreCase("Multiangual Demo"))
        {
            Intent i=new Intent(this,SelectLanguage.class);
            startActivity(i);
        }

        if(item.MenuName.equalsIgnoreCase("Puzzle"))
        {
            Intent i=new Intent(GamesList.this,PuzzleMain.class);
            startActivity(i);
        }
        if(item.MenuName.equalsIgnoreCase("Summary"))
        {
            Intent i=new Intent(GamesList.this,SelectEmployeeView.class);
            startActivity(i);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key and returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
