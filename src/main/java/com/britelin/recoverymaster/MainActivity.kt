/*
 * On each launch this makes sure the folder DCIM/MyRecover and its child folder file exist on
 * external storage, then shows the main layout. It connects the navigation host to both the action
 * bar and the bottom navigation bar.
 */
package com.britelin.recoverymaster

import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.britelin.recoverymaster.databinding.ActivityMainBinding
import java.io.File

class MainActivity : AppCompatActivity() {


    lateinit var binding: ActivityMainBinding

     @RequiresApi(Build.VERSION_CODES.R)
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // File.mkdir creates only the last path segment and its result is ignored, so this folder
        // is made only if DCIM already exists.
        val path= File(Environment.getExternalStorageDirectory(),"DCIM/MyRecover")
        if (!path.exists()){
            path.mkdir()
        }
        // This must come after the parent folder is created, because mkdir cannot build the
        // missing parent on its own.
        val filePath = File(Environment.getExternalStorageDirectory(),"DCIM/MyRecover/file")
        if(!filePath.exists()){
            filePath.mkdir()
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navView: BottomNavigationView = binding.navView
        // The navigation host is looked up from the content view, so this call must follow
        // setContentView.
        val navController = findNavController(R.id.y0)

        // The action bar shows no Up arrow on these three destinations.
        val topLevelDestinations = setOf(
            R.id.B0,
            R.id.A0,
            R.id.C0,
        )
        // Instantiate AppBarConfiguration using the topLevelDestinations set
        val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
            // Handle the Up button's behavior
            false
        }
            .build()

        // Set up the ActionBar with NavController and AppBarConfiguration
        setupActionBarWithNavController(navController, appBarConfiguration)



        // Attach BottomNavigationView with NavController for navigation
        navView.setupWithNavController(navController)


    }


}
