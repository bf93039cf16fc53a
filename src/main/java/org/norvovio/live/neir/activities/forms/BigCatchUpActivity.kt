/*
 * Shows a tabbed pager whose pages come from MyPagerAdapter, under a header with back, save and
 * upload buttons. onCreate wires the buttons first, then attaches the adapter to the pager, links
 * the tab strip to the pager, and only then sets the tab icons. That order matters because tabs
 * exist only after the pager link. Save and upload show only a short toast.
 */
package org.norvovio.live.neir.activities.forms

import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import pk.gov.norvovio.neirvone.R

class BigCatchUpActivity : AppCompatActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var adapter: MyPagerAdapter
    private lateinit var btnback: ImageView
    private lateinit var btnSave: ImageView
    private lateinit var btnUpload: ImageView
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_big_catch_up)

        initViews()
        viewPager = findViewById(R.id.viewPager)
        adapter = MyPagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter

        tabLayout = findViewById(R.id.tabLayout)
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so any icon set before
        // this call would be discarded.
        tabLayout.setupWithViewPager(viewPager)

        setupTabIcons()
    }

    private fun initViews() {
        btnback = findViewById(R.id.btnbackk)
        btnSave = findViewById(R.id.btnSave)
        btnUpload = findViewById(R.id.btnUpload)

        btnback.setOnClickListener {
            onBackPressed()
        }
        btnSave.setOnClickListener{
            Toast.makeText(this,"Save",Toast.LENGTH_SHORT).show()
        }
        btnUpload.setOnClickListener{
            Toast.makeText(this,"Upload",Toast.LENGTH_SHORT).show()
        }
    }

    private fun setupTabIcons() {
        val defaultIcons = intArrayOf(
            R.drawable.ic_clinical_info,
            R.drawable.ic_child_due
        )


        // getTabAt returns null when the adapter has fewer pages, so the safe call skips that icon
        // instead of crashing.
        tabLayout.getTabAt(0)?.setIcon(defaultIcons[0])
        tabLayout.getTabAt(1)?.setIcon(defaultIcons[1])
    }
}
