/*
 * Activity that lists products and opens CreateProduct from its floating action button. In
 * onCreate it builds a list of three hard-coded ProductBean entries that set only name and yarn
 * count, and hands the list to ProductAdapter to fill the ListView.
 */
package menu.newproj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import java.util.ArrayList;
import java.util.List;

public class ProductList extends AppCompatActivity {
    ListView listView;
    ProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        listView = (ListView) findViewById(R.id.list);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts CreateProduct without waiting for a result, so nothing comes back
                        // to this screen.
                        Intent intent = new Intent(ProductList.this, CreateProduct.class);
                        startActivity(intent);
                    }
                });

        List<ProductBean> objects = new ArrayList<>();
        ProductBean bean = new ProductBean();
        bean.setProductname("Berry Cotton");
        bean.setYarnCount("35");

        ProductBean bean1 = new ProductBean();
        bean1.setProductname("Terry Cotton");
        bean1.setYarnCount("45");

        ProductBean bean2 = new ProductBean();
        bean2.setProductname("Silk Cotton");
        bean2.setYarnCount("55");

        objects.add(bean);
        objects.add(bean1);
        objects.add(bean2);

        // The simple_list_item_1 id only goes to the ArrayAdapter superclass; the overridden
        // getView inflates item_product itself, so the rows built there never use this resource.
        adapter = new ProductAdapter(this, android.R.layout.simple_list_item_1, objects);
        listView.setAdapter(adapter);
    }
}
