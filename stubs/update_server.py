# Stand-in for the app's update server: serves the version file tuan/tuanVersion.csv (and any other
# file) from a folder on a loopback port, for Home's menu 版本更新 (HomeFragment.actionUpdate).
# The app reads the file's address from the setting update_url.
#
#   python3 stubs/update_server.py FOLDER [PORT]
import functools
import http.server
import sys

folder = sys.argv[1]
port = int(sys.argv[2]) if len(sys.argv) > 2 else 8000
handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=folder)
server = http.server.ThreadingHTTPServer(("127.0.0.1", port), handler)
print("serving %s at http://127.0.0.1:%d/tuan/tuanVersion.csv" % (folder, server.server_port), flush=True)
server.serve_forever()
