/*
 * Turns line-based text or a YAML document into lists of VideoItem. The file and stream readers
 * apply the same rule to each line: a line containing "|" is split on it, and the trimmed pieces
 * become url and description, plus a thumbnail when there are three pieces. The YAML reader treats
 * each top-level key as a category name whose value should be a list of maps holding name, url and
 * optional thumbnail entries.
 */
package com.example.farfartube

import java.io.File
import java.io.InputStream
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor

object VideoFileParser {

    /**
     * Парсит текстовый файл и извлекает список видео
     */
    fun parseFromFile(file: File): List<VideoItem> {
        // A missing file gives an empty list, not an exception.
        if (!file.exists()) {
            return emptyList()
        }

        val videoList = mutableListOf<VideoItem>()

        file.forEachLine { line ->
            if (line.contains("|")) {
                val parts = line.split("|")
                // Only two or three pieces are accepted. "a|b|c|d" gives four and is skipped,
                // while "a|" gives ["a", ""] and is kept with an empty description.
                when (parts.size) {
                    2 -> {
                        videoList.add(VideoItem(
                            videoUrl = parts[0].trim(),
                            description = parts[1].trim()
                        ))
                    }
                    3 -> {
                        videoList.add(VideoItem(
                            videoUrl = parts[0].trim(),
                            description = parts[1].trim(),
                            customThumbnailUrl = parts[2].trim()
                        ))
                    }
                }
            }
        }

        return videoList
    }

    /**
     * Парсит данные из InputStream и извлекает список видео
     */
    fun parseFromInputStream(inputStream: InputStream): List<VideoItem> {
        val videoList = mutableListOf<VideoItem>()

        // The stream is read to its end but not closed here, so closing it is left to the caller.
        inputStream.bufferedReader().lineSequence().forEach { line ->
            if (line.contains("|")) {
                val parts = line.split("|")
                when (parts.size) {
                    2 -> {
                        videoList.add(VideoItem(
                            videoUrl = parts[0].trim(),
                            description = parts[1].trim()
                        ))
                    }
                    3 -> {
                        videoList.add(VideoItem(
                            videoUrl = parts[0].trim(),
                            description = parts[1].trim(),
                            customThumbnailUrl = parts[2].trim()
                        ))
                    }
                }
            }
        }

        return videoList
    }

    /**
     * Парсит YAML-данные категорий видео и возвращает список категорий
     */
    fun parseYamlCategoriesFromInputStream(inputStream: InputStream): List<VideoCategory> {
        // SafeConstructor builds only standard YAML types such as maps, lists, strings and
        // numbers, never arbitrary classes.
        val yaml = Yaml(SafeConstructor(LoaderOptions()))
        val data = yaml.load<Map<String, Any?>>(inputStream)

        val categories = mutableListOf<VideoCategory>()
        // An empty YAML document loads as null, and the !! then throws.
        for ((categoryName, videosList) in data!!) {
            // Элементы неподходящего типа пропускаются
            val videos = (videosList as? List<*>).orEmpty().mapNotNull { videoMap ->
                if (videoMap !is Map<*, *>) return@mapNotNull null
                // An entry without a string name or url is dropped. For example, url: 123 loads as
                // a number, so the cast gives null.
                val name = videoMap["name"] as? String ?: return@mapNotNull null
                val url = videoMap["url"] as? String ?: return@mapNotNull null
                // A missing or non-string thumbnail becomes null, which leaves the default
                // thumbnail logic in VideoItem to apply.
                val thumbnail = videoMap["thumbnail"] as? String
                VideoItem(
                    videoUrl = url,
                    description = name,
                    customThumbnailUrl = thumbnail
                )
            }
            // A category with no usable entries is left out entirely.
            if (videos.isNotEmpty()) {
                categories.add(VideoCategory(name = categoryName, videos = videos))
            }
        }
        return categories
    }
}
