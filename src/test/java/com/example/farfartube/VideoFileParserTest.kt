/*
 * Unit tests of VideoFileParser's two formats: a YAML map from category name to a list of entries,
 * read from a stream, and pipe-separated lines of url, name and optional thumbnail, read from a
 * stream or a file.
 */
package com.example.farfartube

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class VideoFileParserTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Spaces around the pipes are trimmed, a line without a pipe is skipped, three fields give a
     * thumbnail, and four fields make the line invalid.
     */
    private val lines = """
        https://youtu.be/abc | First
        header without a pipe
        https://media.example/b.mp4|Second|https://media.example/b.png
        a|b|c|d
    """.trimIndent()

    private val expected = listOf(
        VideoItem("https://youtu.be/abc", "First"),
        VideoItem("https://media.example/b.mp4", "Second", "https://media.example/b.png")
    )

    @Test
    fun yamlCategoriesKeepOrderAndDropWhatIsInvalid() {
        // One keeps its place with a thumbnail that is not a string, which becomes null; the bare
        // string and the entry without a url are dropped. Empty loses its only entry, which has no
        // name, and goes too, as does Alpha, which is not a list; the rest keep file order, not
        // sorted.
        val yaml = """
            Zeta:
              - name: One
                url: https://media.example/1.mp4
                thumbnail: 5
              - just a string
              - name: No url
              - name: Two
                url: https://media.example/2.mp4
                thumbnail: https://media.example/2.png
            Empty:
              - url: https://media.example/3.mp4
            Alpha: not a list
            Beta:
              - name: Three
                url: https://youtu.be/xyz
        """.trimIndent()

        val categories = VideoFileParser.parseYamlCategoriesFromInputStream(yaml.byteInputStream())

        assertEquals(listOf(
            VideoCategory("Zeta", listOf(
                VideoItem("https://media.example/1.mp4", "One", null),
                VideoItem("https://media.example/2.mp4", "Two", "https://media.example/2.png")
            )),
            VideoCategory("Beta", listOf(VideoItem("https://youtu.be/xyz", "Three")))
        ), categories)
        // An empty stream does not give an empty list: the parse throws instead.
        assertThrows(NullPointerException::class.java) {
            VideoFileParser.parseYamlCategoriesFromInputStream("".byteInputStream())
        }
    }

    @Test
    fun pipeLinesFromAStreamAndAFile() {
        assertEquals(expected, VideoFileParser.parseFromInputStream(lines.byteInputStream()))

        val file = File(folder.root, "videos.txt").apply { writeText(lines) }
        assertEquals(expected, VideoFileParser.parseFromFile(file))
        // A file that does not exist gives an empty list, not an exception.
        assertEquals(emptyList<VideoItem>(), VideoFileParser.parseFromFile(File(folder.root, "missing.txt")))
    }
}
