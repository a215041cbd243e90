/*
 * libapkpatch: PatchUtils.patch(oldApk, newApk, patchFile) merges a bsdiff patch (format BSDIFF40,
 * control, diff and extra blocks each compressed with bzip2) into the old APK and writes the new APK.
 * Returns 0 on success, another value when a file cannot be read or written or the patch is bad.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <bzlib.h>

/* One bzip2 block of the patch, read from memory. */
typedef struct {
	bz_stream stream;
	int end;
} block_t;

static int block_open(block_t *block, unsigned char *data, long length)
{
	memset(block, 0, sizeof(*block));
	block->stream.next_in = (char *) data;
	block->stream.avail_in = (unsigned int) length;
	return BZ2_bzDecompressInit(&block->stream, 0, 0) == BZ_OK ? 0 : -1;
}

/* Reads exactly length bytes, else fails. */
static int block_read(block_t *block, unsigned char *out, long length)
{
	int ret;

	while (length > 0) {
		if (block->end)
			return -1;
		block->stream.next_out = (char *) out;
		block->stream.avail_out = (unsigned int) length;
		ret = BZ2_bzDecompress(&block->stream);
		if (ret == BZ_STREAM_END)
			block->end = 1;
		else if (ret != BZ_OK)
			return -1;
		else if (block->stream.avail_out == (unsigned int) length && block->stream.avail_in == 0)
			return -1;
		out += length - block->stream.avail_out;
		length = block->stream.avail_out;
	}
	return 0;
}

/* Reads the block on to its stream end, so that bzip2 checks its checksums; output the patch did not use is skipped. */
static int block_end(block_t *block)
{
	unsigned char rest[4096];
	int ret;

	while (!block->end) {
		block->stream.next_out = (char *) rest;
		block->stream.avail_out = sizeof(rest);
		ret = BZ2_bzDecompress(&block->stream);
		if (ret == BZ_STREAM_END)
			block->end = 1;
		else if (ret != BZ_OK || (block->stream.avail_out == sizeof(rest) && block->stream.avail_in == 0))
			return -1;
	}
	return 0;
}

/* An 8-byte signed little-endian number, sign in the top bit (bsdiff's offtout). */
static long long offtin(const unsigned char *buf)
{
	long long y = buf[7] & 0x7F;
	int i;

	for (i = 6; i >= 0; i--)
		y = y * 256 + buf[i];
	return (buf[7] & 0x80) ? -y : y;
}

static unsigned char *read_file(const char *path, long *length)
{
	FILE *f = fopen(path, "rb");
	unsigned char *data = NULL;

	if (f == NULL)
		return NULL;
	if (fseek(f, 0, SEEK_END) == 0 && (*length = ftell(f)) >= 0 && fseek(f, 0, SEEK_SET) == 0) {
		data = malloc(*length + 1);
		if (data != NULL && fread(data, 1, *length, f) != (size_t) *length) {
			free(data);
			data = NULL;
		}
	}
	fclose(f);
	return data;
}

static int bspatch(const char *oldPath, const char *newPath, const char *patchPath)
{
	unsigned char *patch, *old = NULL, *new = NULL;
	long patchSize, oldSize;
	long long ctrlLen, diffLen, newSize, newPos = 0, oldPos = 0, ctrl[3], i;
	unsigned char buf[8];
	block_t ctrlBlock, diffBlock, extraBlock;
	int result = 1, k;
	FILE *out;

	patch = read_file(patchPath, &patchSize);
	if (patch == NULL)
		return 2;
	if (patchSize < 32 || memcmp(patch, "BSDIFF40", 8) != 0)
		goto done;
	ctrlLen = offtin(patch + 8);
	diffLen = offtin(patch + 16);
	newSize = offtin(patch + 24);
	if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || 32 + ctrlLen + diffLen > patchSize)
		goto done;
	old = read_file(oldPath, &oldSize);
	new = malloc(newSize + 1);
	if (old == NULL || new == NULL) {
		result = 2;
		goto done;
	}
	if (block_open(&ctrlBlock, patch + 32, ctrlLen) != 0)
		goto done;
	if (block_open(&diffBlock, patch + 32 + ctrlLen, diffLen) != 0) {
		BZ2_bzDecompressEnd(&ctrlBlock.stream);
		goto done;
	}
	if (block_open(&extraBlock, patch + 32 + ctrlLen + diffLen, patchSize - 32 - ctrlLen - diffLen) != 0) {
		BZ2_bzDecompressEnd(&ctrlBlock.stream);
		BZ2_bzDecompressEnd(&diffBlock.stream);
		goto done;
	}
	while (newPos < newSize) {
		for (k = 0; k < 3; k++) {
			if (block_read(&ctrlBlock, buf, 8) != 0)
				goto blocks;
			ctrl[k] = offtin(buf);
		}
		if (ctrl[0] < 0 || ctrl[1] < 0 || newPos + ctrl[0] > newSize)
			goto blocks;
		/* diff bytes are added to the old bytes at the same place */
		if (block_read(&diffBlock, new + newPos, ctrl[0]) != 0)
			goto blocks;
		for (i = 0; i < ctrl[0]; i++)
			if (oldPos + i >= 0 && oldPos + i < oldSize)
				new[newPos + i] += old[oldPos + i];
		newPos += ctrl[0];
		oldPos += ctrl[0];
		if (newPos + ctrl[1] > newSize)
			goto blocks;
		/* extra bytes are copied as they are */
		if (block_read(&extraBlock, new + newPos, ctrl[1]) != 0)
			goto blocks;
		newPos += ctrl[1];
		oldPos += ctrl[2];
	}
	if (block_end(&ctrlBlock) != 0 || block_end(&diffBlock) != 0 || block_end(&extraBlock) != 0)
		goto blocks;
	out = fopen(newPath, "wb");
	if (out == NULL) {
		result = 2;
		goto blocks;
	}
	if (fwrite(new, 1, newSize, out) == (size_t) newSize && fclose(out) == 0)
		result = 0;
	else
		result = 2;
blocks:
	BZ2_bzDecompressEnd(&ctrlBlock.stream);
	BZ2_bzDecompressEnd(&diffBlock.stream);
	BZ2_bzDecompressEnd(&extraBlock.stream);
done:
	free(patch);
	free(old);
	free(new);
	return result;
}

JNIEXPORT jint JNICALL Java_com_pelvodex_paymentcenter_ui_util_PatchUtils_patch(JNIEnv *env, jclass cls,
		jstring oldApk, jstring newApk, jstring patchFile)
{
	const char *oldPath, *newPath, *patchPath;
	jint result;

	if (oldApk == NULL || newApk == NULL || patchFile == NULL)
		return 3;
	oldPath = (*env)->GetStringUTFChars(env, oldApk, NULL);
	newPath = (*env)->GetStringUTFChars(env, newApk, NULL);
	patchPath = (*env)->GetStringUTFChars(env, patchFile, NULL);
	result = bspatch(oldPath, newPath, patchPath);
	(*env)->ReleaseStringUTFChars(env, oldApk, oldPath);
	(*env)->ReleaseStringUTFChars(env, newApk, newPath);
	(*env)->ReleaseStringUTFChars(env, patchFile, patchPath);
	return result;
}
