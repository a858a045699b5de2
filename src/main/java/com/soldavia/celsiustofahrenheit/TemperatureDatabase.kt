/*
 * Stores each conversion as a Room row and reads all rows back newest first. The top-level
 * function builds the database named temperature_history on its first call and returns that same
 * instance afterwards.
 */
package com.soldavia.celsiustofahrenheit

import android.content.Context
import androidx.room.*

@Entity
data class TemperatureConversion(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val originalValue: Double,
    val convertedValue: Double,
    val fromUnit: String,
    val toUnit: String,
    val timestamp: Long
)

@Dao
interface TemperatureDao {
    @Insert
    suspend fun insert(conversion: TemperatureConversion)

    @Query("SELECT * FROM TemperatureConversion ORDER BY timestamp DESC, id DESC")
    suspend fun getAll(): List<TemperatureConversion>
}

@Database(entities = [TemperatureConversion::class], version = 1)
abstract class TemperatureDatabase : RoomDatabase() {
    abstract fun temperatureDao(): TemperatureDao
}

private var instance: TemperatureDatabase? = null

fun temperatureDatabase(context: Context) = instance
    ?: Room.databaseBuilder(context, TemperatureDatabase::class.java, "temperature_history").build().also { instance = it }
